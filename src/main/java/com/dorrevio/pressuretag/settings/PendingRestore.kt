package com.dorrevio.pressuretag.settings

import com.dorrevio.pressuretag.data.BackupSummary

/**
 * A parsed restore waiting to be applied: the backup text together with its summary.
 */
class PendingRestore(val text: String, val summary: BackupSummary)
