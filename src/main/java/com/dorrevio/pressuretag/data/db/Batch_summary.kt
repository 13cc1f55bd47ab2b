/*
 * Repeats every Batch field and adds point_count, scan_count and a nullable last_scan_at; like
 * Batch, it is an immutable data class with value equality.
 */
package com.dorrevio.pressuretag.data.db

data class Batch_summary(
    val id: String,
    val code: String,
    val mold_id: String,
    val mold_name: String,
    val mold_code: String,
    val mold_material: String,
    val mold_cavity_count: Long?,
    val mold_description: String,
    val product: String,
    val operator_name: String,
    val notes: String,
    val created_at: Long,
    val closed_at: Long?,
    val updated_at: Long,
    val point_count: Long,
    val scan_count: Long,
    val last_scan_at: Long?
)
