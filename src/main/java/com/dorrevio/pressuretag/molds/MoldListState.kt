/*
 * Mold list screen state; molds starts as null, which is not the same as an empty list.
 */
package com.dorrevio.pressuretag.molds

import com.dorrevio.pressuretag.domain.MoldSummary

data class MoldListState(
    val query: String = "",
    val showArchived: Boolean = false,
    val molds: List<MoldSummary>? = null,
    val archivedCount: Int = 0,
)
