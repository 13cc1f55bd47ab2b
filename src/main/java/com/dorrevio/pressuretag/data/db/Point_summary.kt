/*
 * Row type repeating every Measurement_point column and adding batch_code, batch_closed_at,
 * scan_count and last_scan_at, where both timestamps may be null.
 */
package com.dorrevio.pressuretag.data.db

data class Point_summary(
    val id: String,
    val batch_id: String,
    val tag_uid: String,
    val label: String,
    val position: Long,
    val notes: String,
    val added_at: Long,
    val removed_at: Long?,
    val batch_code: String,
    val batch_closed_at: Long?,
    val scan_count: Long,
    val last_scan_at: Long?,
)
