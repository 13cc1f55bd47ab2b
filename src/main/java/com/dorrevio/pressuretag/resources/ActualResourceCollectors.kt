/*
 * Exposes every resource of each kind as a name-keyed map through read-only extension properties
 * on Res. Each property returns a lazily built map, filled by calling the matching per-file
 * collector functions into one mutable map, so the collectors run only once, on first access. Keys
 * are bare names such as "wordmark", not ids with a "drawable:" prefix.
 */
package com.dorrevio.pressuretag.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

public val Res.allDrawableResources: Map<String, DrawableResource>
    get() = allDrawableResourcesLazy

public val Res.allStringResources: Map<String, StringResource>
    get() = allStringResourcesLazy

public val Res.allStringArrayResources: Map<String, StringArrayResource>
    get() = allStringArrayResourcesLazy

public val Res.allPluralStringResources: Map<String, PluralStringResource>
    get() = allPluralStringResourcesLazy

public val Res.allFontResources: Map<String, FontResource>
    get() = allFontResourcesLazy

@OptIn(InternalResourceApi::class)
private val allDrawableResourcesLazy: Map<String, DrawableResource> by lazy {
    val map = mutableMapOf<String, DrawableResource>()
    _collectCommonMainDrawable0Resources(map)
    map
}

@OptIn(InternalResourceApi::class)
private val allStringResourcesLazy: Map<String, StringResource> by lazy {
    val map = mutableMapOf<String, StringResource>()
    // Collectors run in this order and each one uses put, so if two of them registered the same
    // name, the later one would win.
    _collectCommonMainString0Resources(map)
    _collectCommonMainString1Resources(map)
    _collectCommonMainString2Resources(map)
    map
}

private val allStringArrayResourcesLazy: Map<String, StringArrayResource> by lazy {
    // No collector is called here, so this map is always empty.
    mutableMapOf<String, StringArrayResource>()
}

@OptIn(InternalResourceApi::class)
private val allPluralStringResourcesLazy: Map<String, PluralStringResource> by lazy {
    val map = mutableMapOf<String, PluralStringResource>()
    _collectCommonMainPlurals0Resources(map)
    map
}

@OptIn(InternalResourceApi::class)
private val allFontResourcesLazy: Map<String, FontResource> by lazy {
    val map = mutableMapOf<String, FontResource>()
    _collectCommonMainFont0Resources(map)
    map
}
