package com.dorrevio.pressuretag.scan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrevio.pressuretag.domain.Scan
import com.dorrevio.pressuretag.domain.ScanRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ScanDetailViewModel — state holder for a single scan's detail view.
 *
 * Exposes the scan as a live [scan] flow and offers three updates: editing the note,
 * deleting the scan, and restoring it.
 */
class ScanDetailViewModel(
    private val scanId: String,
    private val scans: ScanRepository,
) : ViewModel() {

    /** The single scan, live. `null` until the repository emits a value. */
    val scan: StateFlow<Scan?> = scans.observeScan(scanId)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /** Save an edited note. */
    fun updateNote(note: String) {
        // Runs in viewModelScope, so an unfinished write is cancelled when the ViewModel is
        // cleared, and no result or error reaches the caller.
        viewModelScope.launch { scans.updateNote(scanId, note) }
    }

    /** Delete the scan; [restore] can bring it back. */
    fun delete() {
        // Each call starts its own coroutine, so this class does not order a delete against a
        // quick restore.
        viewModelScope.launch { scans.delete(scanId) }
    }

    /** Undo the delete. */
    fun restore() {
        viewModelScope.launch { scans.restore(scanId) }
    }
}
