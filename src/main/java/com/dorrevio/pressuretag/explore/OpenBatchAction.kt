/*
 * Click action that hands its batch's id to onOpenBatch when invoked.
 */
package com.dorrevio.pressuretag.explore

import com.dorrevio.pressuretag.domain.Batch

internal class OpenBatchAction(
    private val onOpenBatch: (String) -> Unit,
    private val batch: Batch
) : () -> Unit {
    override fun invoke() {
        onOpenBatch(batch.id)
    }
}
