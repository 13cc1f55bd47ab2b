/*
 * Renders one scan as a clickable row that passes the scan's id to the caller; the row's count
 * comes from state.recentScans rather than items.
 */
package com.dorrevio.pressuretag.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dorrevio.pressuretag.domain.Scan
import com.dorrevio.pressuretag.scan.ScanRow

@Composable
private fun LazyItemScope.ScanItem(
    index: Int,
    items: List<Scan>,
    state: HomeState,
    onOpenScan: (String) -> Unit,
) {
    val scan = items[index]
    ScanRow(
        scan = scan,
        index = index,
        count = state.recentScans.size,
        onClick = {
            onOpenScan(scan.id)
        },
    )
}
