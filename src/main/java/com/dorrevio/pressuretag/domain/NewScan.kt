package com.dorrevio.pressuretag.domain

/** Data of a new reading before it is saved. */
data class NewScan(
    val pointId: String,
    val tagUid: String,
    val rawPayload: ByteArray,
    val parserVersion: Int,
    val readStatus: String,
    val operatorName: String,
    val values: List<ScanValue>,
)
