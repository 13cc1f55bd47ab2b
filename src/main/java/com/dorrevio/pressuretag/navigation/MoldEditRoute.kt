/*
 * Serializable value carrying an optional mold id, which defaults to null when omitted.
 */
package com.dorrevio.pressuretag.navigation

import kotlinx.serialization.Serializable

@Serializable
data class MoldEditRoute(val moldId: String? = null)
