package com.dorrevio.pressuretag.theme

import androidx.compose.ui.graphics.Color

/** Brand colours shared by the light and the dark scheme. */
object BrandColors {
    /**
     * The palettes hold their own copies of these values, so edits here reach only schemeFor.
     */
    val Ink = Color(0xFF1B1F24)
    val Cyan = Color(0xFF22D1C6)
}
