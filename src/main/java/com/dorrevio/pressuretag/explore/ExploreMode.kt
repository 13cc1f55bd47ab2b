/*
 * Selects which kind of result the Explore screen lists: batches or scans.
 */
package com.dorrevio.pressuretag.explore

enum class ExploreMode { Batches, Scans }
