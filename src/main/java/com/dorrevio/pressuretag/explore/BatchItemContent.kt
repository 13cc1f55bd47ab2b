/*
 * Renders one batch row of a lazy list: the index picks a Batch from items, and a BatchCard gets a
 * click action that passes that batch's id to onOpenBatch.
 */
package com.dorrevio.pressuretag.explore

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorrevio.pressuretag.domain.Batch
import com.dorrevio.pressuretag.home.BatchCard

internal class BatchItemContent(
    private val items: List<Batch>,
    private val onOpenBatch: (String) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val batch = items[index]
        // Keyed on both the callback and the batch, so recomposition reuses the same action until
        // either changes.
        val onClick = remember(onOpenBatch, batch) { OpenBatchAction(onOpenBatch, batch) }
        BatchCard(
            batch = batch,
            onClick = onClick,
            modifier = Modifier.padding(bottom = 10.dp)
        )
    }
}
