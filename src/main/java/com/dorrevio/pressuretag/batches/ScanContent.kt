/*
 * Draws one scan row in a lazy list: it casts the item at index to Scan and passes it to ScanRow
 * with its index and the current size of scanListState.
 */
package com.dorrevio.pressuretag.batches

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.dorrevio.pressuretag.domain.Scan
import com.dorrevio.pressuretag.scan.ScanRow

internal class ScanContent(
  private val items: List<Any?>,
  private val onOpenScan: (String) -> Unit,
  private val scanListState: State<List<Scan>>,
) {
  @Composable
  public operator fun invoke(scope: LazyItemScope, index: Int) {
    val scan: Scan = (items[index] as Scan)
    val size: Int = scanListState.value.size
    // Keyed on onOpenScan and scan, so the callback is rebuilt only when either changes.
    val onOpen: () -> Unit = remember(onOpenScan, scan, {
      {
        onOpenScan(scan.id)
      }
    })
    ScanRow(scan, index, size, onOpen)
  }
}
