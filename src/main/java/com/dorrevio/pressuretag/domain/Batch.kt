package com.dorrevio.pressuretag.domain

/**
 * Un lot : une passe de presse, rattachée à un moule.
 */
data class Batch(
    val id: String,
    /** MOULE-AAAAMMJJ-NNN. */
    val code: String,
    val moldId: String,
    /** Instantané du moule. */
    val mold: MoldSnapshot,
    val product: String,
    val operatorName: String,
    val notes: String,
    val createdAt: Long,
    /** Null tant que le lot est ouvert. */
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
