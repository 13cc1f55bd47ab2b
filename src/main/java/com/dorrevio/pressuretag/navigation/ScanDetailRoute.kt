package com.dorrevio.pressuretag.navigation

import kotlinx.serialization.Serializable

/** A scan's detail */
@Serializable
internal data class ScanDetailRoute(
    /** The id of the scan to show. */
    val scanId: String,
)
