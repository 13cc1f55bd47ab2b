/*
 * Gives screens short names for the theme's text styles, gaps and colors. The text-style and color
 * getters are @Composable because they read the current theme on every access, so they work only
 * inside composition; the gaps are plain dp constants usable anywhere.
 */
package com.dorrevio.pressuretag.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.dorrevio.pressuretag.theme.AppTheme

/** Named text styles, taken from the theme's type scale. */
object AppType {
    /**
     * Nothing is cached: each read goes to MaterialTheme at that moment, so a theme change shows
     * through at once.
     */
    val sectionTitle: TextStyle
        @Composable get() = MaterialTheme.typography.titleLarge
    val cardTitle: TextStyle
        @Composable get() = MaterialTheme.typography.titleSmall
    val body: TextStyle
        @Composable get() = MaterialTheme.typography.bodyMedium
}

/** Named gaps: [xs] inside a block, [md] around one, [field] between form rows. */
object Spacing {
    val xs = 4.dp
    val md = 16.dp
    val field = 14.dp
}

/* Short names for the palette roles: text, muted text, card and ground. */
val PtText: Color
    @Composable get() = AppTheme.colors.text
val PtTextSecondary: Color
    @Composable get() = AppTheme.colors.textMuted
val PtSurface: Color
    @Composable get() = AppTheme.colors.card
val PtBg: Color
    @Composable get() = AppTheme.colors.ground
