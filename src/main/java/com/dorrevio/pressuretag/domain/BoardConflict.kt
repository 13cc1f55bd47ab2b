package com.dorrevio.pressuretag.domain

/** Conflict between a point and a point of another batch on the same tag. */
data class BoardConflict(
    val pointId: String,
    val pointLabel: String,
    val tagUid: String,
    val otherBatchCode: String,
    val otherPointLabel: String,
)
