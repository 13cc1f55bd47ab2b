/*
 * Turns scans into CSV text. Each value key found in the scans becomes one or more columns, each
 * pairing a header with a function that reads one cell from a scan. Every row is then built from
 * fixed batch and scan fields, those value columns, the note, and the optional deleted and
 * raw-payload columns. The output starts with a byte order mark and ends each record with CRLF,
 * and fields are quoted only when needed.
 */
package com.dorrevio.pressuretag.data

import com.dorrevio.pressuretag.domain.Batch
import com.dorrevio.pressuretag.domain.DisplaySettings
import com.dorrevio.pressuretag.domain.PressureMode
import com.dorrevio.pressuretag.domain.Scan
import kotlin.math.abs
import kotlin.math.round
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

internal fun buildScansCsv(
    scans: List<Scan>,
    batches: Map<String, Batch>,
    format: CsvFormat,
    includeRawPayload: Boolean,
    timeZone: TimeZone,
    display: DisplaySettings = DisplaySettings(),
): String {
    // Keeps one entry per key, taking the unit from its first occurrence. The sort puts pressure
    // first and temperature second, and all other keys follow alphabetically because an index of
    // -1 becomes Int.MAX_VALUE.
    val values = scans.flatMap { scan -> scan.values.map { it.key to it.unit } }
        .distinctBy { it.first }
        .sortedWith(compareBy({ VALUE_ORDER.indexOf(it.first).takeIf { index -> index >= 0 } ?: Int.MAX_VALUE }, { it.first }))

    // Main columns always show absolute pressure; gauge/vacuum follow as separate columns.
    val absoluteSettings = display.copy(pressureMode = PressureMode.Absolute)

    // When any scan is deleted, every row gets a deleted_at cell, and that cell is empty for scans
    // that are not deleted.
    val hasDeletedScan = scans.any { it.isDeleted }
    // The same list produces both the header names and each row's cells, so the headers and cells
    // stay aligned.
    val valueColumns = values.flatMap { (key, fallbackUnit) ->
        // Other values: unit from the first available display value, otherwise from the raw value.
        if (key != "pressure" || fallbackUnit != "hPa") {
            // A numeric value is converted through the absolute display settings, a non-numeric
            // value falls back to its text, and a missing value gives an empty cell.
            listOf(
                header(key, scans.firstNotNullOfOrNull { scan ->
                    scan.value(key)?.let(absoluteSettings::display)?.unit
                } ?: fallbackUnit) to { scan: Scan ->
                    scan.value(key)?.let { value ->
                        value.number?.let { "${format.number(absoluteSettings.display(value).number)}" } ?: value.text
                    }.orEmpty()
                },
            )
        } else {
            // Pressure in hPa: columns by pressure mode, plus the reference pressure for gauge/vacuum.
            val pressureUnit = display.pressureUnit.symbol
            // Pressure always gets an absolute column. Gauge mode adds a gauge column, vacuum mode
            // adds a percentage column, and both add a reference column.
            buildList<Pair<String, (Scan) -> String?>> {
                add(header(key, pressureUnit) to { scan ->
                    format.number(scan.hpa(key)?.let(absoluteSettings::pressure))
                })
                when (display.pressureMode) {
                    PressureMode.Absolute -> Unit
                    PressureMode.Gauge -> add("pressure_gauge ($pressureUnit)" to { scan ->
                        format.number(scan.hpa(key)?.let(display::gauge))
                    })
                    PressureMode.VacuumPercent -> add("vacuum (%)" to { scan ->
                        format.number(scan.hpa(key)?.let(display::vacuumPercent))
                    })
                }
                // This cell does not depend on the scan, so every row repeats the same converted
                // reference pressure.
                if (display.pressureMode != PressureMode.Absolute) add("pressure_reference ($pressureUnit)" to {
                    format.number(display.pressure(display.referenceHpa))
                })
            }
        }
    }
    val baseHeaders = listOf(
        "mold_name", "mold_code", "batch_id", "batch_status", "batch_created_at", "batch_closed_at",
        "product", "point", "point_number", "board_uid", "operator", "scanned_at",
    )
    val valueHeaders = valueColumns.map { it.first }
    val headers = buildList {
        addAll(baseHeaders)
        addAll(valueHeaders)
        add("note")
        if (hasDeletedScan) add("deleted_at")
        if (includeRawPayload) add("raw_payload_hex")
    }
    // A scan whose batch is not in the map gets empty status, time and product cells.
    val rows = scans.map { scan ->
        val batch = batches[scan.batchId]
        buildList {
            add(scan.moldName); add(scan.moldCode); add(scan.batchCode)
            add(batch?.let { if (it.isOpen) "open" else "closed" }.orEmpty())
            add(timeZone.formatCsvTime(batch?.createdAt)); add(timeZone.formatCsvTime(batch?.closedAt))
            add(batch?.product.orEmpty())
            add(scan.pointLabel); add(scan.pointNumber.toString()); add(scan.tagUid); add(scan.operatorName)
            add(timeZone.formatCsvTime(scan.scannedAt))
            addAll(valueColumns.map { (_, value) -> value(scan).orEmpty() })
            add(scan.note)
            if (hasDeletedScan) add(timeZone.formatCsvTime(scan.deletedAt))
            // Each byte is masked to 0..255 and written as two uppercase hex digits, for example
            // -1 becomes "FF" and 10 becomes "0A".
            if (includeRawPayload) add(scan.rawPayload.joinToString("") { byte -> (byte.toInt() and 0xFF).toString(16).padStart(2, '0').uppercase() })
        }
    }
    return buildString {
        append(BOM)
        appendRecord(headers, format.delimiter)
        rows.forEach { appendRecord(it, format.delimiter) }
    }
}

private fun header(key: String, unit: String?): String =
    unit?.let { "$key ($it)" } ?: key

private fun Scan.hpa(key: String): Double? = value(key)?.number

private fun CsvFormat.number(value: Double?): String =
    value?.let { formatCsvNumber(it, decimalSeparator) }.orEmpty()

private fun TimeZone.formatCsvTime(epochMillis: Long?): String =
    epochMillis?.let { formatTimestamp(it, this) }.orEmpty()

private fun StringBuilder.appendRecord(values: List<String>, delimiter: Char) {
    // A field is quoted only if it contains the delimiter, a quote or a line break, and inner
    // quotes are doubled, so a"b becomes "a""b".
    append(values.joinToString(delimiter.toString()) { it.escape(delimiter) })
    append("\r\n")
}

private fun String.escape(delimiter: Char): String {
    val mustQuote = any { it == delimiter || it == '"' || it == '\n' || it == '\r' }
    return if (mustQuote) "\"" + replace("\"", "\"\"") + "\"" else this
}

/**
 * Produces local time as year-month-day hour:minute:second. The month ordinal is zero-based, so it
 * is incremented, and the year is left unpadded.
 */
fun formatTimestamp(epochMillis: Long, timeZone: TimeZone): String {
    val time = Instant.fromEpochMilliseconds(epochMillis).toLocalDateTime(timeZone)
    fun Int.pad(): String = toString().padStart(2, '0')
    return "${time.year}-${time.month.ordinal.inc().pad()}-${time.day.pad()} " +
        "${time.hour.pad()}:${time.minute.pad()}:${time.second.pad()}"
}

/** Rounded to at most four decimal places, without trailing zeros. */
internal fun formatCsvNumber(value: Double, decimalSeparator: Char): String {
    // Works on the magnitude and drops the sign when the result rounds to zero. For example,
    // -0.00004 becomes "0", and 12.305 scales to 123050, giving whole 12 and fraction "305".
    val scaled = round(abs(value) * 10_000.0).toLong()
    val sign = if (value < 0 && scaled != 0L) "-" else ""
    val whole = scaled / 10_000L
    val fraction = (scaled % 10_000L).toString().padStart(4, '0').trimEnd('0')
    return if (fraction.isEmpty()) "$sign$whole" else "$sign$whole$decimalSeparator$fraction"
}

private const val BOM = "\uFEFF"
private val VALUE_ORDER = listOf("pressure", "temperature")
