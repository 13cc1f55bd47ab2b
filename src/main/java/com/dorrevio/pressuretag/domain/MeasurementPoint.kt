/*
 * Immutable record of one measurement point, holding its batch's code and open flag beside its own
 * tag, scan and timestamp fields.
 */
package com.dorrevio.pressuretag.domain

data class MeasurementPoint(
    val id: String,
    val batchId: String,
    val batchCode: String,
    val batchOpen: Boolean,
    val tagUid: String,
    val label: String,
    val position: Int,
    val notes: String,
    val addedAt: Long,
    val removedAt: Long?,
    val scanCount: Int,
    val lastScanAt: Long?,
)
