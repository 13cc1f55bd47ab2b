/*
 * Checks that every string and plural resource resolves to real text in both English and Turkish.
 * It installs the resources library's provider by hand and builds a ResourceEnvironment per
 * language. It then formats every resource with five dummy arguments and fails on any text that is
 * blank or still holds a positional placeholder.
 */
package com.dorrevio.pressuretag

import android.app.Application
import android.content.ContentProvider
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.allPluralStringResources
import com.dorrevio.pressuretag.resources.allStringResources
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.DensityQualifier
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceEnvironment
import org.jetbrains.compose.resources.ThemeQualifier
import org.jetbrains.compose.resources.getPluralString
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {

    @Test
    fun everyStringAndPluralResolvesInBothLocales() = runBlocking {
        // Android starts the library's manifest provider, which hands it the context that reads the
        // assets; Robolectric installs no manifest providers, so the test does it.
        @Suppress("UNCHECKED_CAST")
        val provider = Class.forName("org.jetbrains.compose.resources.AndroidContextProvider") as Class<ContentProvider>
        Robolectric.setupContentProvider(provider, "com.dorrevio.pressuretag.resources.AndroidContextProvider")
        // Five arguments fill resources with up to five placeholders. An unfilled one would leave
        // a pattern like %1$ behind, which the assertion catches.
        val args = arrayOf<Any>("A", "B", "C", "D", "E")
        val texts = listOf("en", "tr").map { language ->
            val env = ResourceEnvironment(
                LanguageQualifier(language), RegionQualifier(""), ThemeQualifier.LIGHT, DensityQualifier.MDPI,
            )
            val strings = Res.allStringResources.map { (key, res) -> key to getString(env, res, *args) }
            // Counts 1 and 5 select different plural forms in English, so each plural is formatted
            // through both branches.
            val plurals = Res.allPluralStringResources.flatMap { (key, res) ->
                listOf(1, 5).map { n -> key to getPluralString(env, res, n, *args) }
            }
            (strings + plurals).onEach { (key, text) ->
                assertFalse("$language $key: '$text'", text.isBlank() || Regex("""%\d+\$""").containsMatchIn(text))
            }
        }
        // The two full lists must differ, which fails if both languages resolved to the same
        // strings.
        assertNotEquals(texts[0], texts[1])
    }
}
