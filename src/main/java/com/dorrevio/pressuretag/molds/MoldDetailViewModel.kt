/*
 * Builds the mold detail screen state by combining the mold, that mold's batches and a locally
 * held filter, so any change in one of them rebuilds the state. Archiving and deleting run as
 * coroutines in the view model's scope. A failed delete is kept in deleteError until
 * deleteErrorShown clears it.
 */
package com.dorrevio.pressuretag.molds

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrevio.pressuretag.domain.Batch
import com.dorrevio.pressuretag.domain.BatchRepository
import com.dorrevio.pressuretag.domain.DomainError
import com.dorrevio.pressuretag.domain.DomainException
import com.dorrevio.pressuretag.domain.MoldRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MoldDetailViewModel(
    private val moldId: String,
    private val molds: MoldRepository,
    batches: BatchRepository,
) : ViewModel() {

    /**
     * Starts at Open, so the first state lists only open batches.
     */
    private val filter = MutableStateFlow(BatchFilter.Open)

    /**
     * Stays null until all three flows have emitted once; upstream collection stops five seconds
     * after the last subscriber leaves.
     */
    val state: StateFlow<MoldDetailState?> =
        combine(molds.observeMold(moldId), batches.observeBatchesForMold(moldId), filter) { mold, all, f ->
            val shown = when (f) {
                BatchFilter.Open -> all.filter(Batch::isOpen)
                BatchFilter.Closed -> all.filterNot(Batch::isOpen)
                BatchFilter.All -> all
            }
            // Both counts come from the unfiltered list, so they stay the same whichever filter is
            // selected; for example, 3 open and 2 closed batches give 3 and 2 even under Closed.
            MoldDetailState(
                mold = mold,
                batches = shown,
                filter = f,
                openCount = all.count(Batch::isOpen),
                closedCount = all.count { !it.isOpen },
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    private val _deleteError = MutableStateFlow<DomainError?>(null)
    val deleteError: StateFlow<DomainError?> = _deleteError

    fun setFilter(value: BatchFilter) {
        filter.value = value
    }

    fun setArchived(archived: Boolean) {
        viewModelScope.launch { molds.setArchived(moldId, archived) }
    }

    /** Deletes the mold; on a [DomainException] its error is reported through [deleteError] instead. */
    fun delete(onDeleted: () -> Unit) {
        viewModelScope.launch {
            try {
                molds.delete(moldId)
                // Runs only when delete returns without throwing; exceptions other than
                // DomainException are not caught here.
                onDeleted()
            } catch (e: DomainException) {
                _deleteError.value = e.error
            }
        }
    }

    /**
     * Resets the error to null; a later failed delete sets it again.
     */
    fun deleteErrorShown() {
        _deleteError.value = null
    }
}
