package com.dorrevio.pressuretag.navigation

import kotlinx.serialization.Serializable

/** Inspector tab destination. */
@Serializable
data object InspectorRoute
