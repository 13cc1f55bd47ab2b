/*
 * Merges live open batches, molds and the latest scans into one home state, exposed as a state
 * flow and rebuilt whenever any source emits.
 */
package com.dorrevio.pressuretag.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrevio.pressuretag.domain.BatchRepository
import com.dorrevio.pressuretag.domain.MoldRepository
import com.dorrevio.pressuretag.domain.ScanRepository

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class HomeViewModel(
    batches: BatchRepository,
    molds: MoldRepository,
    scans: ScanRepository,
) : ViewModel() {
    /**
     * Stays null until each of the three sources has emitted once; hasMolds is true only if at
     * least one mold is unarchived, and collection stops five seconds after the last subscriber
     * leaves.
     */
    val state: StateFlow<HomeState?> =
        combine(
            batches.observeOpenBatches(),
            molds.observeMolds(),
            scans.observeRecentScans(limit = RECENT_SCANS),
        ) { openBatches, moldSummaries, recentScans ->
            HomeState(
                openBatches = openBatches,
                hasMolds = moldSummaries.any { !it.archived },
                recentScans = recentScans,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = null,
        )

    private companion object {
        const val RECENT_SCANS = 5
    }
}
