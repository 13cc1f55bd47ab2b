package com.dorrevio.pressuretag.navigation

import kotlinx.serialization.Serializable

/** Batch detail destination for one batch. */
@Serializable
data class BatchDetailRoute(val batchId: String)
