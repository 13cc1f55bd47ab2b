@file:JvmName("SqlPointRepositoryKt")

package com.dorrevio.pressuretag.data

import com.dorrevio.pressuretag.data.db.Point_summary
import com.dorrevio.pressuretag.domain.MeasurementPoint

/**
 * A point is open exactly when its batch has no close time; Long counts are narrowed to Int.
 */
internal fun Point_summary.toPoint(): MeasurementPoint = MeasurementPoint(
    id = id,
    batchId = batch_id,
    batchCode = batch_code,
    batchOpen = batch_closed_at == null,
    tagUid = tag_uid,
    label = label,
    position = position.toInt(),
    notes = notes,
    addedAt = added_at,
    removedAt = removed_at,
    scanCount = scan_count.toInt(),
    lastScanAt = last_scan_at,
)
