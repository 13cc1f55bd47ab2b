/*
 * Serializable singleton with no fields, so every reference is the same instance.
 */
package com.dorrevio.pressuretag.navigation

import kotlinx.serialization.Serializable

@Serializable
data object MoldsRoute
