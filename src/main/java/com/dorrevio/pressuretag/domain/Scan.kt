/*
 * Holds one saved reading with its batch, mold and point details copied alongside, plus two small
 * lookups.
 */
package com.dorrevio.pressuretag.domain

/** Reading with its batch/point denormalized. */
data class Scan(
    val id: String,
    val batchId: String,
    val batchCode: String,
    val moldName: String,
    val moldCode: String,
    val pointId: String,
    val pointLabel: String,
    val pointNumber: Int,
    val tagUid: String,
    val scannedAt: Long,
    val rawPayload: ByteArray,
    val parserVersion: Int,
    val readStatus: String,
    val operatorName: String,
    val note: String,
    val deletedAt: Long?,
    val values: List<ScanValue>,
) {
    /**
     * A non-null deletedAt marks the reading deleted.
     */
    val isDeleted: Boolean get() = deletedAt != null

    /**
     * Returns the first value with this key, or null if none matches.
     */
    fun value(key: String): ScanValue? = values.firstOrNull { it.key == key }
}
