/*
 * Renders the batch at a given list position as a bottom-padded card whose click passes that
 * batch's id to the caller.
 */
package com.dorrevio.pressuretag.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorrevio.pressuretag.domain.Batch

@Composable
private fun LazyItemScope.BatchItem(
    index: Int,
    items: List<Batch>,
    onOpenBatch: (String) -> Unit,
) {
    // Throws if index falls outside items.
    val batch = items[index]
    BatchCard(
        batch = batch,
        onClick = {
            onOpenBatch(batch.id)
        },
        modifier = Modifier.padding(bottom = 10.dp),
    )
}
