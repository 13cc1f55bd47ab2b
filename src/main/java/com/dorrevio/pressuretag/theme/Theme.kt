/*
 * Builds the app's look: two fixed palettes, a mapping from a palette onto Material 3 colour
 * roles, a Plex-based type scale, and the composable that installs them. PressureTagTheme picks a
 * palette from its dark flag and builds sans and mono families from bundled font resources. It
 * publishes the palette and the mono family through static composition locals, then hands a
 * ColorScheme and a Typography derived from the same palette to MaterialTheme. As a result,
 * AppTheme.colors and MaterialTheme.colorScheme agree inside the tree. In schemeFor, the dark
 * branch also sets onError and scrim and uses ground for surfaceContainerLowest. The light branch
 * uses card there and leaves onError and scrim at Material's defaults.
 */
package com.dorrevio.pressuretag.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.plex_mono_medium
import com.dorrevio.pressuretag.resources.plex_mono_semibold
import com.dorrevio.pressuretag.resources.plex_sans_bold
import com.dorrevio.pressuretag.resources.plex_sans_medium
import com.dorrevio.pressuretag.resources.plex_sans_regular
import com.dorrevio.pressuretag.resources.plex_sans_semibold
import org.jetbrains.compose.resources.Font

/* Read through [AppTheme]; default to the light palette and the platform monospace family. */
internal val LocalAppColors = staticCompositionLocalOf<AppColors> { LightAppColors }
/**
 * These are static locals, so providing a different value recomposes everything below the provider
 * instead of tracking individual readers. Code outside PressureTagTheme silently gets these
 * fallbacks rather than failing.
 */
internal val LocalMonoFamily = staticCompositionLocalOf<FontFamily> { FontFamily.Monospace }

/* Light and dark palettes. */
val LightAppColors = AppColors(
    false,
    Color(0xFFF4F6F7), Color(0xFFFFFFFF), Color(0xFFEEF1F3),
    Color(0xFF1B1F24), Color(0xFF5B636B), Color(0xFF9AA3AA), Color(0xFFEEF1F3),
    Color(0xFFC3C9CE), Color(0xFF1B1F24), Color(0xFFFFFFFF),
    Color(0xFF8B949B), Color(0xFF3A424A), Color(0xFF0A7F79),
    Color(0xFFDDF7F5), Color(0xFF065A55), Color(0xFF1B1F24),
    Color(0xFFFFFFFF), Color(0xFFC0262D), Color(0xFFFDE3E3),
    Color(0xFF8A4B00), Color(0xFFFFF0D6), Color(0xFF1B1F24),
    Color(0xFFE6EAEC), Color(0xFF8B949B),
)

/**
 * Both palettes are positional, so values bind purely by order to the AppColors constructor. Each
 * palette passes 24 values of type Color after the Boolean. A reordered constructor would still
 * compile and silently swap colours, and both palettes must keep the same order.
 */
val DarkAppColors = AppColors(
    true,
    Color(0xFF0F1215), Color(0xFF1A1F24), Color(0xFF252B31),
    Color(0xFFE9EDF0), Color(0xFF9AA3AA), Color(0xFF6B747C), Color(0xFF262D34),
    Color(0xFF3A434C), Color(0xFF20272D), Color(0xFFFFFFFF),
    Color(0xFF9AA3AA), Color(0xFF414A53), Color(0xFF22D1C6),
    Color(0xFF123532), Color(0xFF7FE6DF), Color(0xFF22D1C6),
    Color(0xFF0F1215), Color(0xFFFF7A7A), Color(0xFF3A1A1C),
    Color(0xFFF5B65C), Color(0xFF3A2A12), Color(0xFF0A0C0E),
    Color(0xFFE6EAEC), Color(0xFF7D868D),
)

/** Maps [c] onto Material 3 colour roles; roles left out keep Material's defaults. */
private fun schemeFor(c: AppColors): ColorScheme =
    if (c.isDark) darkColorScheme(
        primary = c.accentText,
        onPrimary = BrandColors.Ink,
        primaryContainer = c.accentTint,
        onPrimaryContainer = c.onAccentTint,
        inversePrimary = Color(0xFF0A7F79),
        secondary = c.textMuted,
        onSecondary = c.ground,
        secondaryContainer = c.accentTint,
        onSecondaryContainer = c.onAccentTint,
        tertiary = BrandColors.Cyan,
        onTertiary = BrandColors.Ink,
        background = c.ground,
        onBackground = c.text,
        surface = c.ground,
        onSurface = c.text,
        surfaceVariant = c.cardMuted,
        onSurfaceVariant = c.textMuted,
        surfaceTint = Color.Transparent,
        inverseSurface = c.text,
        inverseOnSurface = c.ground,
        error = c.error,
        onError = BrandColors.Ink,
        errorContainer = c.errorTint,
        onErrorContainer = c.error,
        outline = c.outline,
        outlineVariant = c.line,
        scrim = Color.Black,
        surfaceContainer = c.card,
        surfaceContainerHigh = c.card,
        surfaceContainerHighest = c.cardMuted,
        surfaceContainerLow = c.card,
        surfaceContainerLowest = c.ground,
    ) else lightColorScheme(
        primary = c.accentText,
        onPrimary = Color.White,
        primaryContainer = c.accentTint,
        onPrimaryContainer = c.onAccentTint,
        inversePrimary = BrandColors.Cyan,
        secondary = c.textMuted,
        onSecondary = Color.White,
        secondaryContainer = c.accentTint,
        onSecondaryContainer = c.onAccentTint,
        tertiary = BrandColors.Cyan,
        onTertiary = BrandColors.Ink,
        background = c.ground,
        onBackground = c.text,
        surface = c.ground,
        onSurface = c.text,
        surfaceVariant = c.cardMuted,
        onSurfaceVariant = c.textMuted,
        surfaceTint = Color.Transparent,
        inverseSurface = BrandColors.Ink,
        inverseOnSurface = Color.White,
        error = c.error,
        errorContainer = c.errorTint,
        onErrorContainer = c.error,
        outline = c.outline,
        outlineVariant = c.line,
        surfaceContainer = c.card,
        surfaceContainerHigh = c.card,
        surfaceContainerHighest = c.cardMuted,
        surfaceContainerLow = c.card,
        surfaceContainerLowest = c.card,
    )

/** Material's default type scale set in [sans], with heavier weights for
 *  headlines, titles and labels. */
private fun typography(sans: FontFamily): Typography {
    // A default Typography supplies Material's baseline sizes, line heights and letter spacing.
    // Only the family and some weights are replaced on top of it.
    val base = Typography()
    // All fifteen roles are passed explicitly. Any role left out would fall back to Material's
    // default style without the Plex family.
    return Typography(
        displayLarge = base.displayLarge.plex(sans),
        displayMedium = base.displayMedium.plex(sans),
        displaySmall = base.displaySmall.plex(sans),
        headlineLarge = base.headlineLarge.plex(sans, FontWeight.Bold),
        headlineMedium = base.headlineMedium.plex(sans, FontWeight.Bold),
        headlineSmall = base.headlineSmall.plex(sans, FontWeight.Bold),
        titleLarge = base.titleLarge.plex(sans, FontWeight.SemiBold),
        titleMedium = base.titleMedium.plex(sans, FontWeight.SemiBold),
        titleSmall = base.titleSmall.plex(sans, FontWeight.SemiBold),
        bodyLarge = base.bodyLarge.plex(sans),
        bodyMedium = base.bodyMedium.plex(sans),
        bodySmall = base.bodySmall.plex(sans),
        labelLarge = base.labelLarge.plex(sans, FontWeight.SemiBold),
        labelMedium = base.labelMedium.plex(sans, FontWeight.Medium),
        labelSmall = base.labelSmall.plex(sans, FontWeight.Medium),
    )
}

/**
 * A null weight keeps the base style's own weight, while the family is always replaced. For
 * example, headlineLarge becomes Bold, but bodyLarge keeps the weight Material's baseline gives
 * it.
 */
private fun TextStyle.plex(family: FontFamily, weight: FontWeight? = null): TextStyle =
    copy(fontWeight = weight ?: fontWeight, fontFamily = family)

/** Provides the [AppColors] palette for [dark] plus IBM Plex Mono ([LocalMonoFamily])
 *  to the tree, and wraps [content] in a MaterialTheme built from the same palette
 *  with IBM Plex Sans in the type scale. */
@Composable
fun PressureTagTheme(dark: Boolean, content: @Composable () -> Unit) {
    // The palette depends only on the caller's flag; nothing here consults the system setting.
    val c = if (dark) DarkAppColors else LightAppColors
    // Each weight maps to its own file. Text asking for an unlisted weight is matched by Compose
    // to the nearest of these four. This Font is the composable resources overload, so both
    // families can only be built during composition, as they are here.
    val sans = FontFamily(
        Font(Res.font.plex_sans_regular, FontWeight.Normal),
        Font(Res.font.plex_sans_medium, FontWeight.Medium),
        Font(Res.font.plex_sans_semibold, FontWeight.SemiBold),
        Font(Res.font.plex_sans_bold, FontWeight.Bold),
    )
    // Only two files back four weights. The medium file serves both Normal and Medium, and the
    // semibold file serves both SemiBold and Bold. So monospace text at normal weight renders with
    // the medium file.
    val mono = FontFamily(
        Font(Res.font.plex_mono_medium, FontWeight.Normal),
        Font(Res.font.plex_mono_medium, FontWeight.Medium),
        Font(Res.font.plex_mono_semibold, FontWeight.SemiBold),
        Font(Res.font.plex_mono_semibold, FontWeight.Bold),
    )
    // The locals are provided outside MaterialTheme, so content sees both the custom palette and
    // the Material theme.
    CompositionLocalProvider(LocalAppColors provides c, LocalMonoFamily provides mono) {
        // schemeFor and typography are called again on every recomposition of PressureTagTheme,
        // each producing a fresh ColorScheme and Typography from the current palette.
        MaterialTheme(colorScheme = schemeFor(c), typography = typography(sans), content = content)
    }
}
