package com.dorrevio.pressuretag.navigation

import com.dorrevio.pressuretag.data.PressureTagData
import com.dorrevio.pressuretag.domain.Scan
import com.dorrevio.pressuretag.domain.ScanQuery

import kotlinx.coroutines.flow.first

/**
 * The current scans recorded in the route's batch.
 */
internal suspend fun loadBatchScans(
    data: PressureTagData,
    route: BatchDetailRoute,
    includeDeleted: Boolean,
): List<Scan> = data.scans
    .observeSearch(
        ScanQuery(
            batchId = route.batchId,
            includeDeleted = includeDeleted,
        ),
    ).first()
