/*
 * Turns one filter state into two live result lists. Scans come from a repository search that is
 * rebuilt on every filter change. Batches are filtered and ordered in memory against each batch
 * list the repository emits. Only update and reset write the filter state, and both result flows
 * read it. Every public flow stays active for five seconds after its last collector leaves.
 */
package com.dorrevio.pressuretag.explore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrevio.pressuretag.domain.Batch
import com.dorrevio.pressuretag.domain.BatchRepository
import com.dorrevio.pressuretag.domain.BatchStatusFilter
import com.dorrevio.pressuretag.domain.MoldRepository
import com.dorrevio.pressuretag.domain.MoldSummary
import com.dorrevio.pressuretag.domain.Scan
import com.dorrevio.pressuretag.domain.ScanRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * One [ExploreFilters] object drives a scan search in the repository and an
 * in-memory pass over all batches.
 */
class ExploreViewModel(
    scans: ScanRepository,
    batches: BatchRepository,
    molds: MoldRepository,
) : ViewModel() {

    /**
     * This is the single source of truth for the filters, exposed read-only through filters so
     * screens can change it only via update or reset.
     */
    private val _filters = MutableStateFlow(ExploreFilters())
    val filters: StateFlow<ExploreFilters> = _filters

    /** All molds. */
    val molds: StateFlow<List<MoldSummary>> = molds
        .observeMolds()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** Matching scans; null until the first search result arrives. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val scanResults: StateFlow<List<Scan>?> = _filters
        .flatMapLatest { scans.observeSearch(it.toScanQuery()) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /** Matching batches; null until the first batch list arrives. */
    val batchResults: StateFlow<List<Batch>?> = combine(batches.observeAllBatches(), _filters) { all, f ->
        filterBatches(all, f)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Applies transform atomically through MutableStateFlow.update, so concurrent callers do not
     * lose each other's changes; a new value cancels the running scan search through flatMapLatest
     * and refilters the batches.
     */
    fun update(transform: (ExploreFilters) -> ExploreFilters) {
        _filters.update(transform)
    }

    /** Clears the filters, keeping the search text, the view mode and the sort order. */
    fun reset() {
        _filters.update {
            ExploreFilters(
                text = it.text,
                mode = it.mode,
                newestFirst = it.newestFirst,
            )
        }
    }

    /**
     * A batch is kept only if it passes every test below; the first branch of the when that
     * matches returns false.
     */
    private fun filterBatches(all: List<Batch>, f: ExploreFilters): List<Batch> {
        // Reuses the scan query's start time so both result lists apply the same date cut-off;
        // null means there is no lower bound.
        val fromMillis = f.toScanQuery().fromMillis
        // Whitespace-only text trims to empty, which disables the text test.
        val needle = f.text.trim()
        val filtered = all.filter { b ->
            when {
                // A batch matches if any of these six fields contains the trimmed text, ignoring
                // case; for example, "ab" matches code "AB-12".
                needle.isNotEmpty() && !listOf(
                    b.code, b.mold.name, b.mold.code,
                    b.product, b.operatorName, b.notes,
                ).any { it.contains(needle, ignoreCase = true) } -> false
                // An empty mold selection lets every mold through.
                f.moldIds.isNotEmpty() && b.moldId !in f.moldIds -> false
                // Status values other than Open and Closed filter nothing.
                f.status == BatchStatusFilter.Open && !b.isOpen -> false
                f.status == BatchStatusFilter.Closed && b.isOpen -> false
                // The operator test is a case-insensitive substring match on the trimmed input.
                f.operator.isNotBlank() &&
                    !b.operatorName.contains(f.operator.trim(), ignoreCase = true) -> false
                // The cut-off is inclusive, so a batch created exactly at fromMillis is kept.
                fromMillis != null && b.createdAt < fromMillis -> false
                else -> true
            }
        }
        // Keeps the repository's order when newestFirst is set and reverses it otherwise, so the
        // flag only chooses between that order and its reverse.
        return if (f.newestFirst) filtered else filtered.reversed()
    }
}
