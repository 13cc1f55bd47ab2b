package com.dorrevio.pressuretag.domain

/** Datos de una lectura nueva antes de guardarse. */
data class NewScan(
    val pointId: String,
    val tagUid: String,
    val rawPayload: ByteArray,
    val parserVersion: Int,
    val readStatus: String,
    val operatorName: String,
    val values: List<ScanValue>,
)
