/*
 * Serializable value carrying one required point id, which can never be null.
 */
package com.dorrevio.pressuretag.navigation

import kotlinx.serialization.Serializable

@Serializable
data class PointDetailRoute(val pointId: String)
