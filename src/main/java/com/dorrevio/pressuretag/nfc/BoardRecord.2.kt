package com.dorrevio.pressuretag.nfc

import com.dorrevio.pressuretag.nfc.Hex.intToHex
import kotlin.math.abs
import kotlin.math.round

/**
 * Appends the stored and computed CRC only on mismatch, each as four hex digits.
 */
internal fun BoardRecord.describe(): String =
    "v$version #$counter · $temperatureText · $pressureText · " +
        if (crcOk) "CRC OK" else
            "CRC MISMATCH (stored ${intToHex(crcStored, 4)}, computed ${intToHex(crcComputed, 4)})"

// ── Shared formatting helpers ───────────────────────────────────────────────

/** Fixed decimal formatting for display. */
internal fun formatFixed(value: Double, decimals: Int): String {
    var scale = 1L
    repeat(decimals) { scale *= 10L }
    val rounded = round(abs(value) * scale).toLong()
    // Drops the sign when the value rounds to zero, so -0.004 at 2 decimals prints "0.00", not
    // "-0.00".
    val sign = if (value < 0 && rounded != 0L) "-" else ""
    val whole = rounded / scale
    // Zero-padding keeps leading fraction zeros: 1.05 at 2 decimals gives rounded 105, whole 1,
    // frac "05".
    val frac = (rounded % scale).toString().padStart(decimals, '0')
    return if (decimals == 0) "$sign$whole" else "$sign$whole.$frac"
}
