package com.dorrevio.pressuretag.navigation

import kotlinx.serialization.Serializable

/** Home tab destination. */
@Serializable
data object HomeRoute
