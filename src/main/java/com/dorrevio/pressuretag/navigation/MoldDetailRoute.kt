package com.dorrevio.pressuretag.navigation

import kotlinx.serialization.Serializable

/** Mold detail destination for one mold. */
@Serializable
data class MoldDetailRoute(val moldId: String)
