package com.dorrevio.pressuretag.navigation

import kotlinx.serialization.Serializable

/** The quick-read destination */
@Serializable
internal data object QuickReadRoute
