/*
 * Serializable value carrying one required mold id, which can never be null.
 */
package com.dorrevio.pressuretag.navigation

import kotlinx.serialization.Serializable

@Serializable
data class NewBatchRoute(val moldId: String)
