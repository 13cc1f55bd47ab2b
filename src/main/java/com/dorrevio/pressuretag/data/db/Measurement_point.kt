/*
 * Row type pairing a tag UID with a batch; removed_at may be null.
 */
package com.dorrevio.pressuretag.data.db

data class Measurement_point(
    val id: String,
    val batch_id: String,
    val tag_uid: String,
    val label: String,
    val position: Long,
    val notes: String,
    val added_at: Long,
    val removed_at: Long?,
)
