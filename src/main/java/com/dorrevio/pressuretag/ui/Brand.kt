/*
 * Draws the app's brand visuals with Compose: a vector mark built from path strings, a lockup that
 * pairs the mark with a wordmark image chosen by theme, and a rounded hexagon used both as a shape
 * and as an animated scanning indicator. brandMark assembles an ImageVector through two private
 * builder helpers, and LogoMark caches that vector for each pair of colors. hexagonPath holds the
 * shared geometry. HexagonShape wraps it as an Outline, and ScanPulse draws it at several scales
 * driven by one repeating phase value.
 */
package com.dorrevio.pressuretag.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.app_name
import com.dorrevio.pressuretag.resources.wordmark
import com.dorrevio.pressuretag.resources.wordmark_light
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.theme.BrandColors
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import kotlin.math.min
import kotlin.math.sqrt

/**
 * The brand mark as a vector on a 600×600 viewport: the ink outline and
 * letterform, plus the accent dot and arc.
 */
fun brandMark(ink: Color = BrandColors.Ink, accent: Color = BrandColors.Cyan): ImageVector =
    ImageVector.Builder("PressureTag", 600.dp, 600.dp, 600f, 600f).apply {
        // Coordinates are in the 600-unit viewport, so the mark scales with whatever size the
        // vector is shown at.
        stroke(
            "M259 541.3 L270.6 548 Q300 565 329.4 548 L505.6 446 " +
                "Q535 429 535 395 L535 205 Q535 171 505.6 154 " +
                "L329.4 52 Q300 35 270.6 52 L94.4 154 Q65 171 65 205 " +
                "L65 395 Q65 429 94.4 446 L184 497.9",
            ink, width = 40f,
        )
        stroke("M163 246 H327 A52.5 52.5 0 0 1 327 351 H226 A42 42 0 0 0 184 393 V440", ink, width = 42f)
        fill("M248 511.8 L269 524 L269 570.2 L248 558 Z M163 400 L205 400 L205 533.1 L163 508.8 Z", ink)
        // accent: dot and arc on the right-hand side
        fill("M350 299 a25 25 0 1 0 50 0 a25 25 0 1 0 -50 0", accent)
        // Only this stroke uses a round cap; every other stroke keeps the helper's Butt default.
        stroke("M408 183.5 A141 141 0 0 1 408 414.5", accent, width = 40f, cap = StrokeCap.Round)
    }.build()

/**
 * Adds a stroke-only path whose joins are always round; the cap can be chosen per call.
 */
private fun ImageVector.Builder.stroke(
    pathData: String, color: Color, width: Float, cap: StrokeCap = StrokeCap.Butt,
) = addPath(
    addPathNodes(pathData), stroke = SolidColor(color),
    strokeLineWidth = width, strokeLineCap = cap, strokeLineJoin = StrokeJoin.Round,
)

/**
 * Adds a fill-only path with no stroke.
 */
private fun ImageVector.Builder.fill(
    pathData: String, color: Color,
) = addPath(addPathNodes(pathData), fill = SolidColor(color))

/** Two-tone mark glyph; the ink follows the theme's text color by default. */
@Composable
fun LogoMark(
    size: Dp,
    modifier: Modifier = Modifier,
    ink: Color = AppTheme.colors.text,
    accent: Color = BrandColors.Cyan,
) {
    // Keyed on both colors, so the vector is rebuilt only when ink or accent changes, for example
    // when the theme's text color switches.
    val mark = remember(ink, accent) { brandMark(ink, accent) }
    // A null description marks the glyph as decorative for accessibility.
    Image(mark, contentDescription = null, modifier = modifier.size(size))
}

/**
 * Mark + wordmark lockup. Selects the light or dark wordmark by theme.
 */
@Composable
fun BrandLockup(
    modifier: Modifier = Modifier,
    markSize: Dp = 30.dp,
    wordmarkHeight: Dp = 19.dp,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        LogoMark(markSize)
        // The light wordmark is picked on a dark theme. The app name serves as its description, so
        // the lockup is announced by name.
        Image(
            painter = painterResource(
                if (AppTheme.colors.isDark) Res.drawable.wordmark_light else Res.drawable.wordmark,
            ),
            contentDescription = stringResource(Res.string.app_name),
            modifier = Modifier.height(wordmarkHeight),
            contentScale = ContentScale.Fit,
        )
    }
}

/** Pointy-top hexagon with rounded corners, centered and fitted inside [size]. */
private fun hexagonPath(size: Size, cornerFraction: Float, scale: Float = 1f): Path {
    // A pointy-top hexagon is 2r tall and √3·r wide, so r is capped by both dimensions. For
    // example, a 220×220 box gives min(220, ≈254)/2 = 110, with a half-width of ≈95.3, so the
    // shape fits horizontally.
    val radius = min(size.height, size.width * 2f / sqrt(3f)) * scale / 2f
    val halfWidth = sqrt(3f) * radius / 2f
    val center = Offset(size.width / 2f, size.height / 2f)
    val vertices = listOf(
        Offset(0f, -radius),
        Offset(halfWidth, -radius / 2f),
        Offset(halfWidth, radius / 2f),
        Offset(0f, radius),
        Offset(-halfWidth, radius / 2f),
        Offset(-halfWidth, -radius / 2f),
    ).map { it + center }
    // Distance cut back from each vertex along both adjacent edges. With radius 110 and 0.14 this
    // is ≈15.4. Edges are as long as the radius, so fractions above 0.5 would make neighbouring
    // cuts overlap.
    val r = radius * cornerFraction
    // Returns the point at distance r from a, heading toward b.
    fun toward(a: Offset, b: Offset): Offset {
        val d = b - a
        return a + d * (r / d.getDistance())
    }
    return Path().apply {
        vertices.forEachIndexed { i, v ->
            val into = toward(v, vertices[(i + 5) % 6])
            val outOf = toward(v, vertices[(i + 1) % 6])
            // The first corner starts the path. Later corners draw the straight edge to their
            // entry point, then curve through the vertex as the control point.
            if (i == 0) moveTo(into.x, into.y) else lineTo(into.x, into.y)
            quadraticTo(v.x, v.y, outOf.x, outOf.y)
        }
        // Closing draws the last straight edge back to the first corner's entry point.
        close()
    }
}

/** The rounded hexagon of [ScanPulse] as a shape, fitted inside the bounds it is given. */
class HexagonShape : Shape {
    /**
     * The hexagon is symmetric and sized in pixels, so layout direction and density are not used.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density) =
        Outline.Generic(hexagonPath(size, cornerFraction = 0.14f))
}

/**
 * Scanning animation: three staggered rounded-hexagon rings expanding
 * linearly and fading out, behind a filled hexagon with the NFC icon.
 */
@Composable
fun ScanPulse(modifier: Modifier = Modifier, size: Dp = 220.dp) {
    val transition = rememberInfiniteTransition()
    // Phase runs linearly from 0 to 1 over 2000 ms, then jumps back to 0.
    val phase by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
    )
    val core = AppTheme.colors.hero
    Box(modifier.size(size), contentAlignment = Alignment.Center) {
        // Phase is read inside the draw lambda, so each animation frame redraws this canvas.
        Canvas(Modifier.fillMaxSize()) {
            for (i in 0 until 3) {
                // Each ring is offset by a third of the cycle. At phase 0.8 the rings sit at p =
                // 0.8, ≈0.133 and ≈0.467. A ring at p = 0 has scale 0.42, the size of the center
                // hexagon, and grows to the full box at p = 1. Its alpha reaches 0 there, which
                // hides the restart jump.
                val p = (phase + i / 3f) % 1f
                drawPath(
                    hexagonPath(this.size, cornerFraction = 0.14f, scale = 0.42f + 0.58f * p),
                    color = BrandColors.Cyan.copy(alpha = 0.7f * (1f - p)),
                    style = Stroke(width = 3.dp.toPx()),
                )
            }
        }
        // Static center: filled hexagon with the NFC icon on top.
        Box(Modifier.size(size * 0.42f), contentAlignment = Alignment.Center) {
            // Drawn at scale 1 inside a box 0.42 of the full size, matching the smallest ring.
            Canvas(Modifier.fillMaxSize()) {
                drawPath(hexagonPath(this.size, cornerFraction = 0.14f), color = core)
            }
            // The icon is sized from the outer size, at 0.18 of it, and is decorative.
            Icon(
                AppIcons.nfc, contentDescription = null,
                modifier = Modifier.size(size * 0.18f),
                tint = BrandColors.Cyan,
            )
        }
    }
}
