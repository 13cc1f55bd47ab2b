/*
 * The three outcomes of a restore: success, an unusable backup, or a failure carrying its
 * Throwable.
 */
package com.dorrevio.pressuretag.settings

/** Result messages for restore-from-backup. */
sealed interface SettingsMessage {
    data object Restored : SettingsMessage
    data object BackupInvalid : SettingsMessage
    data class Failed(val error: Throwable) : SettingsMessage
}
