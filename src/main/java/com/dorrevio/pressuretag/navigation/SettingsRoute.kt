package com.dorrevio.pressuretag.navigation

import kotlinx.serialization.Serializable

/** Settings */
@Serializable
internal data object SettingsRoute
