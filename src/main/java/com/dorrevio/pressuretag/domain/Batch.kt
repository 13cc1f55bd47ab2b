package com.dorrevio.pressuretag.domain

/**
 * A batch: one press run, tied to a mold.
 */
data class Batch(
    val id: String,
    /** MOLD-YYYYMMDD-NNN. */
    val code: String,
    val moldId: String,
    /** Snapshot of the mold. */
    val mold: MoldSnapshot,
    val product: String,
    val operatorName: String,
    val notes: String,
    val createdAt: Long,
    /** Null while the batch is open. */
    val closedAt: Long?,
    val pointCount: Int,
    val scanCount: Int,
    val lastScanAt: Long?,
) {
    /**
     * Openness depends only on closedAt, so reopening must set it back to null.
     */
    val isOpen: Boolean get() = closedAt == null
}
