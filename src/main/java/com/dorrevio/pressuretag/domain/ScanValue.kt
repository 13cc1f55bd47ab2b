package com.dorrevio.pressuretag.domain

/**
 * One recorded value of a scan (pressure, temperature, ...).
 *
 * [number] holds a numeric reading in [unit]; [text] holds a non-numeric value.
 */
data class ScanValue(
    val key: String,
    val number: Double?,
    val text: String?,
    val unit: String?,
)
