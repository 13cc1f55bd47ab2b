/*
 * Combines the filter settings with the repository's mold stream into one screen state. setQuery
 * and setShowArchived change only the filter, and each filter change or repository emission
 * recomputes the visible list.
 */
package com.dorrevio.pressuretag.molds

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrevio.pressuretag.domain.MoldRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * List screen state: the catalogue observed from [MoldRepository.observeMolds], searched by code/name
 * and filtered by the show/hide archived flag on-device.
 */
class MoldListViewModel(molds: MoldRepository) : ViewModel() {

    private val filter = MutableStateFlow(MoldListState())

    val state: StateFlow<MoldListState> =
        combine(filter, molds.observeMolds()) { f, all ->
            val q = f.query.trim()
            // For example, the query " ab " trims to "ab" and matches code "XAB1" regardless of
            // case. Archived molds stay hidden unless showArchived is set.
            val visible = all.filter { mold ->
                (f.showArchived || !mold.archived) &&
                    (q.isEmpty() ||
                        mold.name.contains(q, ignoreCase = true) ||
                        mold.code.contains(q, ignoreCase = true))
            }
            // archivedCount counts every mold, not only the visible ones, so it ignores the query.
            f.copy(molds = visible, archivedCount = all.count { it.archived })
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), MoldListState())

    fun setQuery(query: String) = filter.update { it.copy(query = query) }

    fun setShowArchived(show: Boolean) = filter.update { it.copy(showArchived = show) }
}
