/*
 * Has the same field shape as SelectRecent: a scan row joined with point label and position, batch
 * code, and mold name and code.
 */
package com.dorrevio.pressuretag.data.db

/**
 * deleted_at is the only nullable field, and equals and hashCode treat raw_payload by array
 * identity.
 */
data class SelectSearch(
    val id: String,
    val batch_id: String,
    val point_id: String,
    val scanned_at: Long,
    val tag_uid: String,
    val raw_payload: ByteArray,
    val parser_version: Long,
    val read_status: String,
    val operator_name: String,
    val note: String,
    val deleted_at: Long?,
    val point_label: String,
    val point_position: Long,
    val batch_code: String,
    val mold_name: String,
    val mold_code: String,
)
