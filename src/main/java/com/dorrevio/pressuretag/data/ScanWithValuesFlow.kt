/*
 * Wraps a scan-list flow so that every collection runs upstream through a ScanWithValuesCollector,
 * which fills in the values of each list.
 */
package com.dorrevio.pressuretag.data

import com.dorrevio.pressuretag.domain.Scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ScanWithValuesFlow(
    private val upstream: Flow<List<Scan>>,
    private val repository: SqlScanRepository,
) : Flow<List<Scan>> {
    override suspend fun collect(collector: FlowCollector<List<Scan>>) {
        upstream.collect(ScanWithValuesCollector(collector, repository))
    }
}
