/*
 * Exposes the palette and monospace family provided by PressureTagTheme; both getters read
 * composition locals, so they work only during composition.
 */
package com.dorrevio.pressuretag.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily

/** Streamlined accessors so screens read `AppTheme.colors.*` / `AppTheme.mono`. */
object AppTheme {
    val colors: AppColors
        @Composable get() = LocalAppColors.current
    val mono: FontFamily
        @Composable get() = LocalMonoFamily.current
}
