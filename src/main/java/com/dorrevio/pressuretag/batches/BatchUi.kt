/*
 * Immutable screen state for batches: scanning flag, optional board conflicts and message.
 */
package com.dorrevio.pressuretag.batches

import com.dorrevio.pressuretag.domain.BoardConflict

data class BatchUi(
    val scanning: Boolean = false,
    val conflicts: List<BoardConflict>? = null,
    val message: BatchMessage? = null,
)
