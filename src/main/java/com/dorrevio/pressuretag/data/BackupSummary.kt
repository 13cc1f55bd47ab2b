/*
 * Immutable value pairing a creation timestamp with counts of molds, batches, points and scans.
 */
package com.dorrevio.pressuretag.data

data class BackupSummary(
    val createdAt: Long,
    val molds: Int,
    val batches: Int,
    val points: Int,
    val scans: Int,
)
