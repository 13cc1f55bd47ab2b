/*
 * Holds one scanned tag as a serializable row, linking a batch and point to its tag UID, payload,
 * parser version and status.
 */
package com.dorrevio.pressuretag.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized data stores rawPayload under the key rawPayloadBase64.
 */
@Serializable
internal data class ScanRow(
    val id: String,
    val batchId: String,
    val pointId: String,
    val scannedAt: Long,
    val tagUid: String,
    @SerialName("rawPayloadBase64") val rawPayload: String,
    val parserVersion: Long,
    val readStatus: String,
    val operatorName: String,
    val note: String,
    val deletedAt: Long?,
)
