package com.dorrevio.pressuretag.data

import kotlinx.serialization.Serializable

/** JSON-portable shape of a point row. */
@Serializable
internal data class PointRow(
    val id: String,
    val batchId: String,
    val tagUid: String,
    val label: String,
    val position: Long,
    val notes: String,
    val addedAt: Long,
    val removedAt: Long?,
)
