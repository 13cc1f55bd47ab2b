/*
 * Declares the two wordmark images as lazily created drawable resources and registers both by name
 * for the all-drawables map.
 */
package com.dorrevio.pressuretag.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/com.dorrevio.pressuretag.resources/"

val Res.drawable.wordmark: DrawableResource by
    lazy { DrawableResource("drawable:wordmark", setOf(ResourceItem(setOf(), "${MD}drawable/wordmark.png", -1, -1))) }


val Res.drawable.wordmark_light: DrawableResource by
    lazy { DrawableResource("drawable:wordmark_light",
        setOf(ResourceItem(setOf(), "${MD}drawable/wordmark_light.png", -1, -1))) }


@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("wordmark", Res.drawable.wordmark)
  map.put("wordmark_light", Res.drawable.wordmark_light)
}
