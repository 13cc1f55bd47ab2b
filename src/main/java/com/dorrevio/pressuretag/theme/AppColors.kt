package com.dorrevio.pressuretag.theme

import androidx.compose.ui.graphics.Color

/**
 * The full drawn-surface palette for the current theme, plus the fixed brand accent.
 */
data class AppColors(
    val isDark: Boolean,

    // ---- Surfaces ----------------------------------------------------------------------------
    val ground: Color,
    val card: Color,
    val cardMuted: Color,

    // ---- Foregrounds -------------------------------------------------------------------------
    val text: Color,
    val textMuted: Color,
    val textSubtle: Color,
    val line: Color,
    val outline: Color,

    // ---- Hero block --------------------------------------------------------------------------
    val hero: Color,
    val heroText: Color,
    val heroMuted: Color,
    val heroOutline: Color,

    // ---- Accent ------------------------------------------------------------------------------
    val accentText: Color,
    val accentTint: Color,
    /** Foreground that reads on [accentTint]. */
    val onAccentTint: Color,

    // ---- Tag ---------------------------------------------------------------------------------
    val tag: Color,
    /** Foreground that reads on [tag]. */
    val onTag: Color,

    // ---- State -------------------------------------------------------------------------------
    val error: Color,
    val errorTint: Color,
    val warn: Color,
    val warnTint: Color,

    // ---- Code block --------------------------------------------------------------------------
    val code: Color,
    val codeText: Color,
    val codeMuted: Color,
) {
    /** The accent fill: brand cyan in both themes. */
    val accent: Color
        get() = BrandColors.Cyan

    /** Foreground that reads on [accent]: brand ink in both themes. */
    val onAccent: Color
        get() = BrandColors.Ink
}
