package com.dorrevio.pressuretag.navigation

import kotlinx.serialization.Serializable

/** Moldes tab — the catalogue. */
@Serializable
data object ExploreRoute
