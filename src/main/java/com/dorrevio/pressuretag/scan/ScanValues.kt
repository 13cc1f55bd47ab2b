package com.dorrevio.pressuretag.scan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorrevio.pressuretag.domain.DisplaySettings
import com.dorrevio.pressuretag.domain.DisplayValue
import com.dorrevio.pressuretag.domain.PressureMode
import com.dorrevio.pressuretag.domain.Scan
import com.dorrevio.pressuretag.domain.ScanValue
import com.dorrevio.pressuretag.nfc.BoardRecord
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.value_counter
import com.dorrevio.pressuretag.resources.value_pressure
import com.dorrevio.pressuretag.resources.value_temperature
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.ui.Caption
import com.dorrevio.pressuretag.ui.InfoCard
import com.dorrevio.pressuretag.ui.LocalDisplaySettings
import com.dorrevio.pressuretag.ui.pressureModeLabel

import org.jetbrains.compose.resources.stringResource

/** Value keys; [mainValues] hides [KEY_COUNTER]. */
const val KEY_COUNTER = "counter"
const val KEY_TEMPERATURE = "temperature"
const val KEY_PRESSURE = "pressure"

/** Read status value for a successful read. */
const val READ_STATUS_OK = "OK"

/** Current parser version. */
const val PARSER_VERSION = 1

/** Keys shown in the main summary/detail view, in this order. Unlisted keys
 * sort after them. */
private val displayOrder = listOf(KEY_PRESSURE, KEY_TEMPERATURE)

/**
 * Converts a parsed board record to raw [ScanValue]s with stable [key]s and
 * default units (hPa / °C); the counter has no unit. Display units are applied
 * at render time via [shown].
 */
fun BoardRecord.toScanValues(): List<ScanValue> = listOf(
    ScanValue(KEY_PRESSURE, pressureHpa, null, "hPa"),
    ScanValue(KEY_TEMPERATURE, temperatureC, null, "°C"),
    ScanValue(KEY_COUNTER, counter.toDouble(), null, null),
)

/**
 * The stored values the main views show: [KEY_COUNTER] is hidden, the rest are
 * sorted by [displayOrder].
 */
fun mainValues(values: List<ScanValue>): List<ScanValue> =
    values.filter { it.key != KEY_COUNTER }
        .sortedBy { displayOrder.indexOf(it.key).let { i -> if (i < 0) Int.MAX_VALUE else i } }

/** The stored values the main views show. */
val Scan.mainValues: List<ScanValue>
    get() = mainValues(values)

/** Localized label for a value key ("temperature" / "pressure" / "counter"). */
@Composable
fun valueLabel(key: String): String = when (key) {
    // Keys not listed here fall through to the raw key string as their label.
    KEY_TEMPERATURE -> stringResource(Res.string.value_temperature)
    KEY_PRESSURE -> stringResource(Res.string.value_pressure)
    KEY_COUNTER -> stringResource(Res.string.value_counter)
    else -> key
}

/**
 * Formats a numeric value with exactly [decimals] fraction digits, using ","
 * as the decimal separator for Turkish and "." otherwise. A value that rounds
 * to zero never shows a negative zero like "-0.0".
 */
@Composable
fun formatNumber(value: Double, decimals: Int): String {
    var scale = 1L
    // scale is 10^decimals. It fits a Long only for decimals up to 18.
    repeat(decimals) { scale *= 10L }
    val magnitude = kotlin.math.abs(value)
    // The magnitude is rounded, not the signed value, so -2.35 and 2.35 round alike. Exact halves
    // go to the even neighbour: 1013.25 with one decimal scales to 10132.5, which gives 10132 and
    // shows as "1013.2".
    val scaled = kotlin.math.round(magnitude * scale).toLong() // positive magnitude
    // The minus sign is added only when the rounded magnitude is nonzero, so -0.04 with one
    // decimal gives "0.0", not "-0.0".
    val sign = if (value < 0 && scaled != 0L) "-" else ""
    // With no fraction digits, the text carries no separator at all.
    if (decimals == 0) return sign + scaled
    // Only the language code is checked, so every Turkish region uses ",".
    val separator = if (Locale.current.language == "tr") "," else "."
    val intPart = (scaled / scale).toString()
    // Leading zeros of the fraction are restored. For 1013.05 with two decimals, scaled is 101305,
    // intPart is "1013" and the remainder 5 pads to "05".
    val fracPart = (scaled % scale).toString().padStart(decimals, '0')
    return sign + intPart + separator + fracPart
}

/** A stored value as the user wants to see it, mapped by the current [DisplaySettings]. */
@Composable
fun ScanValue.shown(): DisplayValue = LocalDisplaySettings.current.display(this)

/** The composed number display text for an already-resolved [DisplayValue]. */
@Composable
fun DisplayValue.numberText(): String =
    number?.let { formatNumber(it, if (key == KEY_COUNTER) 0 else decimals) } ?: text ?: ""

/** The composed display text for an already-resolved [DisplayValue]: number + unit. */
@Composable
fun DisplayValue.displayText(): String = numberText() + (unit?.let { " $it" } ?: "")

/** The composed number display text for a stored [ScanValue] (pressure unit conversion applied). */
@Composable
fun ScanValue.numberText(): String = shown().numberText()

/** The composed display text for a stored [ScanValue] (number + unit). */
@Composable
fun ScanValue.displayText(): String = shown().displayText()

/** One-line summary used in dense list rows. */
@Composable
fun Scan.summaryText(): String =
    mainValues.map { it.displayText() }.joinToString(" · ")

/**
 * Compact name/value rows: label on the left, value and unit on the right,
 * bottom-aligned, with dividers between rows.
 */
@Composable
fun ValueRows(values: List<ScanValue>, size: TextUnit = 28.sp) {
    Column(Modifier.fillMaxWidth()) {
        values.forEachIndexed { index, value ->
            val shown = value.shown()
            // Dividers go only between rows, never above the first or below the last.
            if (index > 0) {
                HorizontalDivider(color = AppTheme.colors.line)
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                val pressureMode = LocalDisplaySettings.current.pressureMode
                // The mode suffix goes on the pressure label only, and absolute pressure carries
                // none.
                val modeSuffix = if (shown.key == KEY_PRESSURE && pressureMode != PressureMode.Absolute) {
                    " · ${pressureModeLabel(pressureMode)}"
                } else {
                    ""
                }
                // The weighted label takes the spare width, which pushes the number and unit to
                // the right edge.
                Text(
                    text = valueLabel(shown.key) + modeSuffix,
                    modifier = Modifier.weight(1f).padding(bottom = 4.dp),
                    color = AppTheme.colors.textMuted,
                )
                // Monospace digits in semibold weight.
                Text(
                    text = shown.numberText(),
                    fontSize = size,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppTheme.mono,
                )
                // Unit in semibold weight, raised slightly by its bottom padding.
                shown.unit?.let { unit ->
                    Text(
                        text = unit,
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = AppTheme.colors.accentText,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }
    }
}

/**
 * The "big readout": each value as a caption above an oversized number + unit,
 * one card wrapping them, thin dividers between. The first value is the largest.
 */
@Composable
fun BigValues(values: List<ScanValue>) {
    // Read once for the whole card, since every row shares the same setting.
    val pressureMode = LocalDisplaySettings.current.pressureMode
    InfoCard {
        Column(modifier = Modifier.padding(horizontal = 6.dp, vertical = 10.dp)) {
            values.forEachIndexed { index, value ->
                val shown = value.shown()
                if (index > 0) {
                    HorizontalDivider(modifier = Modifier.padding(vertical = 16.dp), color = AppTheme.colors.line)
                }
                val modeSuffix = if (shown.key == KEY_PRESSURE && pressureMode != PressureMode.Absolute) {
                    " · ${pressureModeLabel(pressureMode)}"
                } else {
                    ""
                }
                Caption(valueLabel(shown.key) + modeSuffix)
                // Whichever value comes first gets the larger size. After mainValues, that is
                // pressure when present.
                val primary = index == 0
                // Monospace digits in semibold weight; negative tracking tightens
                // the large numerals.
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    verticalAlignment = Alignment.Bottom,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // A counter always renders with zero fraction digits, whatever decimals the
                    // settings give.
                    Text(
                        text = shown.numberText(),
                        fontSize = if (primary) 64.sp else 44.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppTheme.mono,
                        letterSpacing = (-1).sp,
                        // Line height just above the font size keeps the line box tight.
                        lineHeight = if (primary) 66.sp else 46.sp,
                    )
                    // Unit in semibold weight, aligned near the number's bottom.
                    shown.unit?.let { unit ->
                        Text(
                            text = unit,
                            modifier = Modifier.padding(bottom = if (primary) 10.dp else 6.dp),
                            color = AppTheme.colors.accentText,
                            fontSize = if (primary) 20.sp else 18.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
            }
        }
    }
}
