/*
 * Draws one measurement-point row in a lazy list: it casts the item at index to MeasurementPoint,
 * looks up its latest scan by point id and passes both to PointRow with a remembered open
 * callback.
 */
package com.dorrevio.pressuretag.batches

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.dorrevio.pressuretag.domain.MeasurementPoint
import com.dorrevio.pressuretag.domain.Scan

internal class PointContent(
  private val items: List<Any?>,
  private val pointList: List<Any?>,
  private val onOpenPoint: (String) -> Unit,
  private val latest: State<Map<String, Scan>>,
) {
  @Composable
  public operator fun invoke(scope: LazyItemScope, index: Int) {
    val point: MeasurementPoint = (items[index] as MeasurementPoint)
    val latestScan: Scan? = latest.value.get(point.id)
    // The row count comes from pointList, not items.
    val size: Int = pointList.size
    // Keyed on onOpenPoint and point, so the callback is rebuilt only when either changes.
    val onOpen: () -> Unit = remember(onOpenPoint, point, {
      {
        onOpenPoint(point.id)
      }
    })
    PointRow(point, latestScan, index, size, onOpen)
  }
}
