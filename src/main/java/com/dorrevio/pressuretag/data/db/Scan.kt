/*
 * Holds one scan record: tag UID, raw payload bytes, parser version, read status, operator, note,
 * and a nullable deletion time.
 */
package com.dorrevio.pressuretag.data.db

data class Scan(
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
    val deleted_at: Long?
)
