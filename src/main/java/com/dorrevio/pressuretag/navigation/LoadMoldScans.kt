package com.dorrevio.pressuretag.navigation

import com.dorrevio.pressuretag.data.PressureTagData
import com.dorrevio.pressuretag.domain.Scan
import com.dorrevio.pressuretag.domain.ScanQuery

import kotlinx.coroutines.flow.first

/**
 * The current scans recorded against the route's mold.
 */
internal suspend fun loadMoldScans(
    data: PressureTagData,
    route: MoldDetailRoute,
    includeDeleted: Boolean,
): List<Scan> = data.scans
    .observeSearch(
        ScanQuery(
            moldIds = setOf(route.moldId),
            includeDeleted = includeDeleted,
        ),
    ).first()
