package com.dorrevio.pressuretag.nfc

/**
 * Widens a signed byte to 0..255; without the mask 0xAB would become -85.
 */
fun Byte.u(): Int = toInt() and 0xFF

/** Hex helpers: encoding, parsing and dumps. */
object Hex {
    /**
     * Uppercase digits, matching the output of intToHex.
     */
    private const val DIGITS = "0123456789ABCDEF"

    /** `[0x15, 0x00]` → `"15 00"` (configurable separator). */
    fun encode(bytes: ByteArray, separator: String = " "): String =
        bytes.joinToString(separator) { byteToHex(it) }

    fun byteToHex(b: Byte): String {
        val u = b.u()
        // The high nibble indexes the first digit and the low nibble the second, e.g. 0xAB gives
        // "A" then "B".
        return "${DIGITS[u shr 4]}${DIGITS[u and 0xF]}"
    }

    /** 0x15 → "15". */
    fun intToHex(value: Int, digits: Int = 2): String =
        value.toString(16).uppercase().padStart(digits, '0')

    /**
     * Parses a hex string into bytes.
     * Tolerant of the usual formats: `"15 00"`, `"1500"`, `"15:00"`, `"0x15,0x00"`, `"15-00"`.
     * @throws IllegalArgumentException if there's an odd number of digits or an invalid character.
     */
    fun decode(text: String): ByteArray {
        // Prefixes and separators are removed before pairing, so spacing never sets byte
        // boundaries: "1 5 0 0" decodes like "1500".
        val clean = text
            .replace("0x", "").replace("0X", "")
            .filterNot { it.isWhitespace() || it == ',' || it == ':' || it == '-' }
        // Empty or separator-only input passes this check and yields an empty array.
        require(clean.length % 2 == 0) { "Hex input needs an even number of digits" }
        return ByteArray(clean.length / 2) { i ->
            val hi = clean[i * 2].digitToIntOrNull(16)
            val lo = clean[i * 2 + 1].digitToIntOrNull(16)
            // Characters other than hex digits, whitespace, ',', ':' and '-' fail here, and the
            // message quotes the offending digit pair.
            require(hi != null && lo != null) {
                "\"${clean.substring(i * 2, i * 2 + 2)}\" isn't a hex byte"
            }
            ((hi shl 4) or lo).toByte()
        }
    }

    /**
     * Structured dump: one row per line. Used internally by [dump] and available
     * for callers that want to format it differently.
     */
    fun dumpLines(bytes: ByteArray, startAddress: Int = 0, bytesPerLine: Int = 8): List<DumpLine> =
        bytes.indices.step(bytesPerLine).map { offset ->
            DumpLine(startAddress + offset, offset, bytes.copyOfRange(offset, minOf(offset + bytesPerLine, bytes.size)))
        }

    /**
     * Multi-line dump: `address  hex bytes  ascii`.
     * Example:
     * ```
     * 0000  15 00 AB 1D 02 D0 15 00  ........
     * 0008  F4 01 A8 5A 63 40 FF FF  ...Zc@..
     * ```
     */
    fun dump(bytes: ByteArray, startAddress: Int = 0, bytesPerLine: Int = 8): String =
        dumpLines(bytes, startAddress, bytesPerLine).joinToString("\n") { line ->
            "${line.addressText}  ${encode(line.bytes).padEnd(bytesPerLine * 3 - 1)}  ${line.asciiText}"
        }

    /** Row of a `dump`: address, offset within the dump, and its portion of bytes. */
    class DumpLine(
        /** Real address of the first byte (startAddress + offset). */
        val address: Int,
        /** Offset within the dumped bytes (always a multiple of bytesPerLine). */
        val offset: Int,
        val bytes: ByteArray,
    ) {
        /** Hexadecimal address as shown at the start of each line. */
        val addressText: String get() = intToHex(address, 4)

        /** Printable ASCII for the line (non-printable characters → '.'). */
        val asciiText: String
            get() = bytes.map { b -> b.u().let { if (it in 0x20..0x7E) it.toChar() else '.' } }
                .joinToString("")
    }
}
