/*
 * ScanFilters keeps a scan only if its numeric value under key is strictly above or below value.
 */
package com.dorrevio.pressuretag.domain

data class ValueFilter(
    val key: String,
    val comparison: ValueComparison,
    val value: Double,
)
