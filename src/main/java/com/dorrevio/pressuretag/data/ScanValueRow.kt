/*
 * Serializable row linking one keyed number or text value, with optional unit, to a scan.
 */
package com.dorrevio.pressuretag.data

import kotlinx.serialization.Serializable

@Serializable
internal data class ScanValueRow(
    val scanId: String,
    val key: String,
    val number: Double?,
    val text: String?,
    val unit: String?,
)
