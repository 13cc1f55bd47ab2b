/*
 * One keyed value linked to a scan by scan_id, with nullable number, text and unit.
 */
package com.dorrevio.pressuretag.data.db

data class Scan_value(
    val scan_id: String,
    val key: String,
    val number_value: Double?,
    val text_value: String?,
    val unit: String?
)
