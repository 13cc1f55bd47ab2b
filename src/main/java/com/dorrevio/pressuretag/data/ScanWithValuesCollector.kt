/*
 * Sits between an upstream of scan lists and a downstream collector, attaching each scan's values
 * before passing the list on. Each non-empty list costs one selectValues query over all its ids.
 * The rows are then grouped by scan id.
 */
package com.dorrevio.pressuretag.data

import com.dorrevio.pressuretag.domain.Scan
import com.dorrevio.pressuretag.domain.ScanValue

import kotlinx.coroutines.flow.FlowCollector

internal class ScanWithValuesCollector(
    private val downstream: FlowCollector<List<Scan>>,
    private val repository: SqlScanRepository,
) : FlowCollector<List<Scan>> {
    override suspend fun emit(value: List<Scan>) {
        downstream.emit(
            if (value.isEmpty()) {
                // An empty list is passed on as it is, with no query run.
                value
            } else {
                val ids = value.map(Scan::id)
                val valuesByScan = repository.queries.selectValues(ids)
                    .executeAsList()
                    .groupBy({ it.scan_id }) { row ->
                        ScanValue(row.key, row.number_value, row.text_value, row.unit)
                    }
                // A scan with no value rows gets an empty list rather than null. Within each scan,
                // rows keep the order the query returned them in.
                value.map { scan -> scan.copy(values = valuesByScan[scan.id].orEmpty()) }
            },
        )
    }
}
