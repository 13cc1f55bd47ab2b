package com.dorrevio.pressuretag.nfc

import com.dorrevio.pressuretag.nfc.Hex.intToHex
import kotlin.math.abs
import kotlin.math.round

/**
 * One record of the board, 17 bytes read from the start of the tag memory:
 *
 * byte 0     marker (0xa5 marks a valid record)
 * byte 1     version
 * byte 2     record size (17)
 * byte 3-6   counter, uint32 big-endian
 * byte 7-8   2 unknown bytes
 * byte 9-10  temperature in 1/100 °C, big-endian int16
 * byte 11-14 pressure in Pa, big-endian uint32
 * byte 15-16 CRC-16/CCITT-FALSE over bytes 0-14, big-endian
 */
class BoardRecord(
    val version: Int,
    val length: Int,
    val counter: Long,
    val unknown: ByteArray,
    val temperatureC: Double,
    val pressurePa: Long,
    val crcStored: Int,
    val crcComputed: Int,
) {
    val crcOk: Boolean get() = crcStored == crcComputed

    /**
     * For example, 101325 Pa gives 1013.25 hPa.
     */
    val pressureHpa: Double get() = pressurePa / 100.0

    val temperatureText: String get() = "${formatFixed(temperatureC, 2)} °C"

    val pressureText: String get() = "${formatFixed(pressureHpa, 2)} hPa"

    companion object {
        const val MARKER = 0xa5
        const val LENGTH = 17

        /** Parses the raw record bytes; `null` if they do not hold a record. */
        fun parse(memory: ByteArray): BoardRecord? {
            // Short input yields null instead of an index error.
            if (memory.size < LENGTH) return null
            if (memory[0].u() != MARKER || memory[2].u() != LENGTH) return null
            val temperatureHundredths =
                ((memory[9].u() shl 8) or memory[10].u()).toShort()
            return BoardRecord(
                version = memory[1].u(),
                length = LENGTH,
                counter = (memory[3].u().toLong() shl 24) or (memory[4].u().toLong() shl 16) or
                    (memory[5].u().toLong() shl 8) or memory[6].u().toLong(),
                unknown = memory.copyOfRange(7, 9),
                temperatureC = temperatureHundredths / 100.0,
                pressurePa = (memory[11].u().toLong() shl 24) or (memory[12].u().toLong() shl 16) or
                    (memory[13].u().toLong() shl 8) or memory[14].u().toLong(),
                crcStored = (memory[15].u() shl 8) or memory[16].u(),
                crcComputed = crc16CcittFalse(memory, 0, LENGTH - 2),
            )
        }

        /** CRC-16/CCITT-FALSE: init 0xffff, poly 0x1021, no reflection, no xor-out. */
        fun crc16CcittFalse(data: ByteArray, offset: Int, length: Int): Int {
            var crc = 0xffff
            for (i in offset until offset + length) {
                crc = crc xor (data[i].u() shl 8)
                repeat(8) {
                    val shifted = crc shl 1
                    // Shifting can set bit 16; the mask keeps crc within 16 bits.
                    crc = (if (crc and 0x8000 != 0) shifted xor 0x1021 else shifted) and 0xffff
                }
            }
            return crc
        }
    }
}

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
