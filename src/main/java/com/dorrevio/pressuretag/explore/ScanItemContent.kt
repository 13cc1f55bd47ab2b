/*
 * Renders one scan row of a lazy list: the index picks a Scan from items, and ScanRow gets that
 * index, the size of list as its count, and a click action opening the scan by id.
 */
package com.dorrevio.pressuretag.explore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dorrevio.pressuretag.domain.Scan
import com.dorrevio.pressuretag.scan.ScanRow

internal class ScanItemContent(
    private val items: List<Scan>,
    private val list: List<*>,
    private val onOpenScan: (String) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val scan = items[index]
        // The count passed to ScanRow is the size of list, not of items.
        val total = list.size
        val onClick = remember(onOpenScan, scan) { OpenScanAction(onOpenScan, scan) }
        // Every row built here shows its batch code.
        ScanRow(
            scan = scan,
            index = index,
            count = total,
            onClick = onClick,
            showBatch = true
        )
    }
}
