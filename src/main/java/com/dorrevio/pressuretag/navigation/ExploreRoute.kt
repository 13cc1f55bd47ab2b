package com.dorrevio.pressuretag.navigation

import kotlinx.serialization.Serializable

/** Explore tab destination. */
@Serializable
data object ExploreRoute
