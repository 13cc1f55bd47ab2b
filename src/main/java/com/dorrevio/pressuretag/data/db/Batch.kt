/*
 * Immutable batch record with its mold's details stored flat beside it; only mold_cavity_count and
 * closed_at may be null.
 */
package com.dorrevio.pressuretag.data.db

data class Batch(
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
    val updated_at: Long
)
