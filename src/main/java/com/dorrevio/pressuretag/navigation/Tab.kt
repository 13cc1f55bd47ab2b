package com.dorrevio.pressuretag.navigation

import androidx.compose.ui.graphics.vector.ImageVector

import kotlin.reflect.KClass

import org.jetbrains.compose.resources.StringResource

/**
 * One navigation tab: its serializable [route], the route's class, [icon] and
 * string-resource [label].
 */
internal class Tab(
    val route: Any,
    val routeClass: KClass<*>,
    val icon: ImageVector,
    val label: StringResource,
)
