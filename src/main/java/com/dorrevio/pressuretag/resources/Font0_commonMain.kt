/*
 * Declares six font resources as lazy properties on Res.font, each pointing at one TTF file under
 * the shared resource directory, and lists them by name for the all-fonts map. Each property
 * builds its FontResource on first read and reuses it afterwards.
 */
package com.dorrevio.pressuretag.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * This is the same prefix that Res.readBytes and Res.getUri prepend, so every path here stays
 * relative to one root.
 */
private const val MD: String = "composeResources/com.dorrevio.pressuretag.resources/"

val Res.font.plex_mono_medium: FontResource by
    lazy { FontResource("font:plex_mono_medium",
        setOf(ResourceItem(setOf(), "${MD}font/plex_mono_medium.ttf", -1, -1))) }


val Res.font.plex_mono_semibold: FontResource by
    lazy { FontResource("font:plex_mono_semibold",
        setOf(ResourceItem(setOf(), "${MD}font/plex_mono_semibold.ttf", -1, -1))) }


val Res.font.plex_sans_bold: FontResource by
    lazy { FontResource("font:plex_sans_bold",
        setOf(ResourceItem(setOf(), "${MD}font/plex_sans_bold.ttf", -1, -1))) }


val Res.font.plex_sans_medium: FontResource by
    lazy { FontResource("font:plex_sans_medium",
        setOf(ResourceItem(setOf(), "${MD}font/plex_sans_medium.ttf", -1, -1))) }


val Res.font.plex_sans_regular: FontResource by
    lazy { FontResource("font:plex_sans_regular",
        setOf(ResourceItem(setOf(), "${MD}font/plex_sans_regular.ttf", -1, -1))) }


val Res.font.plex_sans_semibold: FontResource by
    lazy { FontResource("font:plex_sans_semibold",
        setOf(ResourceItem(setOf(), "${MD}font/plex_sans_semibold.ttf", -1, -1))) }


@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("plex_mono_medium", Res.font.plex_mono_medium)
  map.put("plex_mono_semibold", Res.font.plex_mono_semibold)
  map.put("plex_sans_bold", Res.font.plex_sans_bold)
  map.put("plex_sans_medium", Res.font.plex_sans_medium)
  map.put("plex_sans_regular", Res.font.plex_sans_regular)
  map.put("plex_sans_semibold", Res.font.plex_sans_semibold)
}
