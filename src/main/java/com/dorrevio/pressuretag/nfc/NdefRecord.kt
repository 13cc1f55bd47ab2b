/*
 * Holds one parsed NDEF record; describe tries Text, then URI, and then falls back to a summary
 * keyed on the TNF.
 */
package com.dorrevio.pressuretag.nfc

/**
 * NDEF record. Well-Known Text and URI records get a more specific
 * description; other records are summarized by TNF and size.
 */
class NdefRecord(
    val tnf: Int,
    val type: ByteArray,
    val id: ByteArray,
    val payload: ByteArray,
) {
    /**
     * Decodes the type bytes as UTF-8 on each access.
     */
    val typeText: String get() = type.decodeToString()

    fun describe(): String {
        if (tnf == Ndef.TNF_WELL_KNOWN && typeText == "T" && payload.isNotEmpty()) {
            val status = payload[0].u()
            // The language length is clamped to the payload; for example, payload 02 65 6E 48 69
            // yields "Text [en]: Hi".
            val langLen = status and 0x3F
            val langEnd = minOf(1 + langLen, payload.size)
            val language = payload.decodeToString(1, langEnd)
            // Bit 7 marks UTF-16 text, which is reported by byte count instead of being decoded.
            val text = if (status and 0x80 != 0) {
                "(UTF-16 text, ${payload.size - langEnd} bytes)"
            } else {
                payload.decodeToString(langEnd, payload.size)
            }
            return "Text [$language]: $text"
        }
        if (tnf == Ndef.TNF_WELL_KNOWN && typeText == "U" && payload.isNotEmpty()) {
            return "URI: ${Ndef.uriPrefix(payload[0].u())}${payload.decodeToString(1, payload.size)}"
        }
        return when (tnf) {
            Ndef.TNF_MIME -> "MIME $typeText: ${payload.size} B"
            Ndef.TNF_EXTERNAL -> "External $typeText: ${payload.size} B"
            Ndef.TNF_EMPTY -> "Empty record"
            else -> "TNF $tnf, type ${Hex.encode(type)}: ${payload.size} B"
        }
    }
}
