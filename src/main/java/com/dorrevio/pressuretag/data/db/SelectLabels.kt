/*
 * Holds one label with its removed_at value, which may be null.
 */
package com.dorrevio.pressuretag.data.db

data class SelectLabels(
    val label: String,
    val removed_at: Long?,
)
