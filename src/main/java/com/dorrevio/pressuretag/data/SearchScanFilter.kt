/*
 * Filters one page of scans against a ScanQuery in memory, using the open batch ids and the
 * batch-to-mold map passed in, then orders the result.
 */
package com.dorrevio.pressuretag.data

import com.dorrevio.pressuretag.domain.BatchStatusFilter
import com.dorrevio.pressuretag.domain.Scan
import com.dorrevio.pressuretag.domain.ScanFilters
import com.dorrevio.pressuretag.domain.ScanQuery

internal class SearchScanFilter(
    private val query: ScanQuery,
) {
    suspend operator fun invoke(
        page: List<Scan>,
        openBatchIds: Set<String>,
        batchMoldIds: Map<String, String>,
    ): List<Scan> = page
        .filter { scan ->
            // The mold of a scan is looked up through its batch; only checked when several molds are selected.
            val batchMoldId = batchMoldIds[scan.batchId]
            // With zero or one mold selected, this check always passes. For example, with moldIds
            // {A, B}, a scan whose batch maps to C fails.
            val secondaryMoldMatches = query.moldIds.size <= 1 || batchMoldId in query.moldIds
            val statusMatches = when (query.batchStatus) {
                BatchStatusFilter.Any -> true
                BatchStatusFilter.Open -> scan.batchId in openBatchIds
                // Any batch not found in openBatchIds counts as closed.
                BatchStatusFilter.Closed -> scan.batchId !in openBatchIds
            }
            // When newestFirst is false, the filtered page is reversed; otherwise it keeps its
            // incoming order.
            secondaryMoldMatches && statusMatches && ScanFilters.matches(scan, query)
        }
        .let { filtered -> if (query.newestFirst) filtered else filtered.reversed() }
}
