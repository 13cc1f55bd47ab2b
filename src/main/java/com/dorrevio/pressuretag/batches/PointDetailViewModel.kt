/*
 * Exposes one measurement point and its scan history as state flows for a screen, and forwards
 * edits to the point repository. Both flows collect from their repositories only while observed,
 * and keep running for five seconds after the last observer leaves. Rename failures are reported
 * through a state flow, while note updates and removal are launched without reporting results.
 */
package com.dorrevio.pressuretag.batches

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrevio.pressuretag.domain.DomainError
import com.dorrevio.pressuretag.domain.DomainException
import com.dorrevio.pressuretag.domain.MeasurementPoint
import com.dorrevio.pressuretag.domain.PointRepository
import com.dorrevio.pressuretag.domain.Scan
import com.dorrevio.pressuretag.domain.ScanRepository
import com.dorrevio.pressuretag.domain.SettingsRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Backs the point-detail screen: this point's label/notes and its scan history. */
class PointDetailViewModel(
    private val pointId: String,
    private val points: PointRepository,
    scans: ScanRepository,
    settings: SettingsRepository,
) : ViewModel() {

    /**
     * Starts as null before the repository's first emission, so null does not by itself mean the
     * point is missing.
     */
    val point: StateFlow<MeasurementPoint?> = points.observePoint(pointId)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * flatMapLatest cancels the previous scan query whenever the show-deleted setting changes, so
     * results from the old setting stop arriving.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val scanList: StateFlow<List<Scan>> = settings.observeShowDeletedScans()
        .flatMapLatest { show -> scans.observeScansForPoint(pointId, show) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    private val _renameError = MutableStateFlow<DomainError?>(null)
    val renameError = _renameError.asStateFlow()

    /** Renames; [onDone] is invoked only when the rename was accepted. */
    fun rename(label: String, onDone: () -> Unit) {
        viewModelScope.launch {
            try {
                points.rename(pointId, label)
                // Clears any error left from an earlier failed attempt before the caller is
                // notified.
                _renameError.value = null
                onDone()
            } catch (e: DomainException) {
                // The error stays visible until clearRenameError runs or a later rename succeeds.
                _renameError.value = e.error
            }
        }
    }

    fun clearRenameError() { _renameError.value = null }

    fun updateNotes(notes: String) {
        viewModelScope.launch { points.updateNotes(pointId, notes) }
    }

    fun remove() {
        viewModelScope.launch { points.remove(pointId) }
    }
}
