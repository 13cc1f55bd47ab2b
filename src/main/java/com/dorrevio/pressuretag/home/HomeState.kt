/*
 * Holds the home screen's open batches, mold flag and recent scans together.
 */
package com.dorrevio.pressuretag.home

import com.dorrevio.pressuretag.domain.Batch
import com.dorrevio.pressuretag.domain.Scan

data class HomeState(
    val openBatches: List<Batch>,
    val hasMolds: Boolean,
    val recentScans: List<Scan>,
)
