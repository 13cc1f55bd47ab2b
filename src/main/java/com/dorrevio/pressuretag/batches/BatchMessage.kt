/*
 * One-time events: a point added, named by label, or a failure.
 */
package com.dorrevio.pressuretag.batches

/** One-shot messages of the batch detail screen. */
sealed interface BatchMessage {
    data class PointAdded(val label: String) : BatchMessage
    data class Failed(val error: Throwable) : BatchMessage
}
