/*
 * Holds one row of a summary query: a record's identity, code and material, a cavity count that
 * may be null, an archived flag kept as a Long, and two batch counts.
 */
package com.dorrevio.pressuretag.data.db

data class SelectSummaries(
    val id: String,
    val name: String,
    val code: String,
    val material: String,
    val cavity_count: Long?,
    val archived: Long,
    val open_batch_count: Long,
    val batch_count: Long,
)
