/*
 * Selects which batches of a mold a detail screen lists, by open state.
 */
package com.dorrevio.pressuretag.molds

enum class BatchFilter { Open, Closed, All }
