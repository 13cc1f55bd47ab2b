package com.dorrevio.pressuretag.domain

/**
 * The search question asked of a scan history.
 *
 * Every criterion is optional and defaults to "no restriction".
 */
data class ScanQuery(
    /** Free text matched against batch code, mold, point, operator, note and the tag UID. */
    val text: String = "",
    val fromMillis: Long? = null,
    val toMillis: Long? = null,
    val moldIds: Set<String> = emptySet(),
    val batchId: String? = null,
    val batchStatus: BatchStatusFilter = BatchStatusFilter.Any,
    val operator: String = "",
    val point: String = "",
    val valueFilter: ValueFilter? = null,
    /** Whether deleted scans are included in the results. */
    val includeDeleted: Boolean = false,
    val newestFirst: Boolean = true,
)
