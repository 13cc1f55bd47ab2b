package com.dorrevio.pressuretag.navigation

import kotlinx.serialization.Serializable

/** The scan destination, optionally tied to the batch [batchId]. */
@Serializable
internal data class ScanRoute(val batchId: String? = null)
