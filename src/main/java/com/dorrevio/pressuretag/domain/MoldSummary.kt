package com.dorrevio.pressuretag.domain

/** Mold-list summary with batch-link counts. */
data class MoldSummary(
    val id: String,
    val name: String,
    val code: String,
    val material: String,
    val cavityCount: Int?,
    val archived: Boolean,
    /** Linked batches still open. */
    val openBatchCount: Int,
    val batchCount: Int,
)
