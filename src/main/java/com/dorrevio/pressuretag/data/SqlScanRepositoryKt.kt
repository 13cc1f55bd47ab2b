@file:JvmName("SqlScanRepositoryKt")

package com.dorrevio.pressuretag.data

import com.dorrevio.pressuretag.domain.Scan

/**
 * Measurements are always empty here; this mapper does not load them.
 */
internal fun scan(
    id: String,
    batchId: String,
    pointId: String,
    scannedAt: Long,
    tagUid: String,
    rawPayload: ByteArray,
    parserVersion: Long,
    readStatus: String,
    operatorName: String,
    note: String,
    deletedAt: Long?,
    pointLabel: String,
    pointPosition: Long,
    batchCode: String,
    moldName: String,
    moldCode: String,
): Scan = Scan(
    id = id,
    batchId = batchId,
    batchCode = batchCode,
    moldName = moldName,
    moldCode = moldCode,
    pointId = pointId,
    pointLabel = pointLabel,
    pointNumber = pointPosition.toInt(),
    tagUid = tagUid,
    scannedAt = scannedAt,
    rawPayload = rawPayload,
    parserVersion = parserVersion.toInt(),
    readStatus = readStatus,
    operatorName = operatorName,
    note = note,
    deletedAt = deletedAt,
    values = emptyList(),
)

/**
 * Encodes a flag as the integer 1 or 0 for storage as an SQL integer column.
 */
internal fun Boolean.toLong(): Long = if (this) 1L else 0L
