/*
 * Row type for a mold; cavity_count is nullable and archived is a Long.
 */
package com.dorrevio.pressuretag.data.db

data class Mold(
    val id: String,
    val name: String,
    val code: String,
    val description: String,
    val material: String,
    val cavity_count: Long?,
    val archived: Long,
    val created_at: Long,
    val updated_at: Long,
)
