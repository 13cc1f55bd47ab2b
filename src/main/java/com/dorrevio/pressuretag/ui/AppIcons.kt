/*
 * Builds stroke-only vector icons from SVG path strings. Each AppIcons val calls the private icon
 * helper once, which parses the path with addPathNodes and wraps it in a 24×24 ImageVector. The
 * icons are created on first use of the object and then shared by every caller.
 */
package com.dorrevio.pressuretag.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * The app's line icons, hand-built on a 24×24 viewport like [brandMark]. Each is drawn in black
 * with 2-unit round strokes; [androidx.compose.material3.Icon] tints it to the content colour.
 * The vals are plain, so they can be read outside a composition.
 */
object AppIcons {
    /**
     * Each M starts a separate open subpath: first the shaft, then the arrowhead.
     */
    val back = icon("back", "M19 12H5 M11 6l-6 6 6 6")
    /**
     * Lower-case commands are relative. From (9,6), l6 6 reaches (15,12), and -6 6 goes on to
     * (9,18).
     */
    val chevron = icon("chevron", "M9 6l6 6-6 6")
    val close = icon("close", "M6 6l12 12 M18 6L6 18")
    val check = icon("check", "M5 12.5l4.5 4.5L19 7")
    val add = icon("add", "M12 5v14 M5 12h14")
    val edit = icon("edit", "M4 20h4L19 9l-4-4L4 16z M13 7l4 4")
    /**
     * The circle is drawn as two half arcs, because a single arc whose end equals its start draws
     * nothing. It has radius 6.5 around (10.5,10.5).
     */
    val search = icon("search", "M10.5 4a6.5 6.5 0 1 0 0 13a6.5 6.5 0 1 0 0-13 M15.5 15.5L20 20")
    val filter = icon("filter", "M4 5h16l-6 7v6l-4 2v-8z")
    val sort = icon("sort", "M7 4v16 M3 16l4 4 4-4 M17 20V4 M13 8l4-4 4 4")
    // Three arcs widening to the right, as on a contactless reader.
    val nfc = icon("nfc", "M7 9a4.5 4.5 0 0 1 0 6 M10.5 6.5a8 8 0 0 1 0 11 M14 4a11.5 11.5 0 0 1 0 16")
    // A mould block with two cavities.
    val molds = icon("molds", "M4 6h16v12H4z M8 10h3v4H8z M13 10h3v4h-3z")
    val batches = icon("batches", "M12 4l8 4-8 4-8-4z M4 12l8 4 8-4 M4 16l8 4 8-4")
    val ruler = icon("ruler", "M3 15L15 3l6 6L9 21z M6 12l2 2 M9 9l2 2 M12 6l2 2")
    val share = icon(
        "share",
        "M18 2.5a2.5 2.5 0 1 0 0 5a2.5 2.5 0 1 0 0-5 M6 9.5a2.5 2.5 0 1 0 0 5a2.5 2.5 0 1 0 0-5 " +
            "M18 16.5a2.5 2.5 0 1 0 0 5a2.5 2.5 0 1 0 0-5 M8.2 10.8l7.6-4.4 M8.2 13.2l7.6 4.4",
    )
    val export = icon("export", "M14 4h6v6 M20 4l-9 9 M18 14v6H4V6h6")
    val upload = icon("upload", "M12 16V4 M7 9l5-5 5 5 M4 17v3h16v-3")
    val download = icon("download", "M12 4v12 M7 11l5 5 5-5 M4 17v3h16v-3")
    // A small sun-like gear: hub plus eight spokes.
    val settings = icon(
        "settings",
        "M12 9a3 3 0 1 0 0 6a3 3 0 1 0 0-6 M12 2v3 M12 19v3 M2 12h3 M19 12h3 " +
            "M4.9 4.9L7 7 M17 17l2.1 2.1 M4.9 19.1L7 17 M17 7l2.1-2.1",
    )
    // Near-zero segments: the round caps draw them as dots.
    val more = icon("more", "M12 4.9v0.2 M12 11.9v0.2 M12 18.9v0.2", width = 3f)
    val lock = icon("lock", "M6 11h12v9H6z M8.5 11V8a3.5 3.5 0 0 1 7 0v3")
    val home = icon("home", "M4 11l8-7 8 7 M6 9.5V20h12V9.5 M10 20v-5h4v5")
    val globe = icon(
        "globe",
        "M12 3a9 9 0 1 0 0 18a9 9 0 1 0 0-18 M3 12h18 M12 3a14 14 0 0 1 0 18 M12 3a14 14 0 0 0 0 18",
    )
    val delete = icon("delete", "M4 7h16 M9 7V4h6v3 M6 7l1 13h10l1-13 M10 11v5 M14 11v5")
    val archive = icon("archive", "M3 4h18v4H3z M5 8v12h14V8 M10 12h4")
    /**
     * The 0.5-unit segment below the stem shows as a dot because of the round caps.
     */
    val alert = icon("alert", "M12 3L2 20h20z M12 9v5 M12 17v0.5")
}

/**
 * The 24-unit viewport matches the 24.dp default size, so one path unit equals one dp. No fill is
 * given, so closed z paths show only their outline.
 */
private fun icon(name: String, path: String, width: Float = 2f): ImageVector =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).addPath(
        addPathNodes(path), stroke = SolidColor(Color.Black),
        strokeLineWidth = width, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
    ).build()
