/*
 * Holds one snapshot of a mold's detail screen: the mold, the batches passing the current filter,
 * and open and closed totals.
 */
package com.dorrevio.pressuretag.molds

import com.dorrevio.pressuretag.domain.Batch
import com.dorrevio.pressuretag.domain.Mold

data class MoldDetailState(
    val mold: Mold?,
    val batches: List<Batch>,
    val filter: BatchFilter,
    val openCount: Int,
    val closedCount: Int,
)
