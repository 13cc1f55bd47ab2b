package com.dorrevio.pressuretag.domain

/** Conflit entre un point et un point d'un autre lot sur la même étiquette. */
data class BoardConflict(
    val pointId: String,
    val pointLabel: String,
    val tagUid: String,
    val otherBatchCode: String,
    val otherPointLabel: String,
)
