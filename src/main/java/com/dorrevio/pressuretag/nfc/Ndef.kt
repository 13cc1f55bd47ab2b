/*
 * Decodes an NDEF message from raw tag memory. parseFromMemory checks the Capability Container,
 * walks the TLVs after it, and passes the first NDEF TLV's value to parseMessage, which uses
 * byteAt and slice for bounds-checked reads. Format errors and short data come back as an
 * NdefMessageInfo error text rather than being thrown.
 */
package com.dorrevio.pressuretag.nfc

/**
 * NDEF decoding: the Capability Container and the NDEF message TLV found in the
 * user memory read so far are decoded locally.
 */
object Ndef {
    // TNF values
    const val TNF_EMPTY = 0x00
    const val TNF_WELL_KNOWN = 0x01
    const val TNF_MIME = 0x02
    const val TNF_EXTERNAL = 0x04

    private const val TLV_NULL = 0x00
    private const val TLV_NDEF = 0x03
    private const val TLV_TERMINATOR = 0xFE

    /** NDEF message located in the first bytes of tag memory. */
    fun parseFromMemory(memory: ByteArray): NdefMessageInfo? {
        // Returns null only when fewer than 4 bytes were read or the first byte is neither magic
        // value; every other outcome is an NdefMessageInfo.
        if (memory.size < 4) return null
        val magic = memory[0].u()
        if (magic != 0xE1 && magic != 0xE2) return null
        val memSize = memory[2].u() * 8
        // A zero memory-size byte means an 8-byte Capability Container.
        var i = if (memSize == 0 && memory.size >= 8) 8 else 4
        while (i < memory.size) {
            when (val type = memory[i].u()) {
                TLV_NULL -> i++
                TLV_TERMINATOR -> return NdefMessageInfo(emptyList(), "No NDEF message (terminator TLV found)")
                else -> {
                    // A length field running past the bytes read stops the walk, giving the
                    // generic not-found result.
                    if (i + 1 >= memory.size) break
                    var lenPos = i + 1
                    var len = memory[lenPos].u()
                    // Bytes FF 01 2C give a length of 300, and lenPos moves to the last length
                    // byte, so msgStart stays lenPos + 1.
                    if (len == 0xFF) {
                        if (lenPos + 2 >= memory.size) break
                        len = (memory[lenPos + 1].u() shl 8) or memory[lenPos + 2].u()
                        lenPos += 2
                    }
                    val msgStart = lenPos + 1
                    if (type == TLV_NDEF) {
                        // The error text reports the needed length when the TLV value is not fully
                        // in memory.
                        if (msgStart + len > memory.size) {
                            return NdefMessageInfo(
                                emptyList(),
                                "NDEF message is $len bytes. Read more memory to decode it.",
                            )
                        }
                        return try {
                            NdefMessageInfo(parseMessage(memory.copyOfRange(msgStart, msgStart + len)), null)
                        } catch (e: NdefFormatException) {
                            NdefMessageInfo(emptyList(), e.message)
                        }
                    }
                    // Other TLVs are skipped using their length.
                    i = msgStart + len
                }
            }
        }
        return NdefMessageInfo(emptyList(), "No NDEF message in the bytes read")
    }

    @Throws(NdefFormatException::class)
    private fun byteAt(bytes: ByteArray, pos: Int): Int {
        if (pos >= bytes.size) throw NdefFormatException("NDEF record is truncated")
        return bytes[pos].u()
    }

    @Throws(NdefFormatException::class)
    private fun slice(bytes: ByteArray, start: Int, length: Int): ByteArray {
        // Comparing length with size - start avoids computing start + length, so a huge length
        // from a 4-byte field cannot overflow the check.
        if (length < 0 || start < 0 || start > bytes.size || length > bytes.size - start) {
            throw NdefFormatException("NDEF record is truncated")
        }
        return bytes.copyOfRange(start, start + length)
    }

    /** Parse the records of a raw NDEF message. */
    @Throws(NdefFormatException::class)
    fun parseMessage(bytes: ByteArray): List<NdefRecord> {
        val records = mutableListOf<NdefRecord>()
        var i = 0
        // An empty array gives an empty list; without an ME flag, parsing runs until the bytes are
        // used up.
        while (i < bytes.size) {
            val flags = byteAt(bytes, i++)
            // 0x10 means a 1-byte payload length, 0x08 means an ID length byte is present, and the
            // low three bits become the TNF.
            val shortRecord = flags and 0x10 != 0
            val hasId = flags and 0x08 != 0
            val typeLen = byteAt(bytes, i++)
            val payloadLen: Int
            if (shortRecord) {
                payloadLen = byteAt(bytes, i++)
            } else {
                // A set top bit makes payloadLen negative, which slice rejects.
                payloadLen = (byteAt(bytes, i) shl 24) or (byteAt(bytes, i + 1) shl 16) or
                    (byteAt(bytes, i + 2) shl 8) or byteAt(bytes, i + 3)
                i += 4
            }
            val idLen = if (hasId) byteAt(bytes, i++) else 0
            val type = slice(bytes, i, typeLen)
            i += typeLen
            val id = slice(bytes, i, idLen)
            i += idLen
            val payload = slice(bytes, i, payloadLen)
            i += payloadLen
            records.add(NdefRecord(flags and 0x07, type, id, payload))
            if (flags and 0x40 != 0) break // ME flag: last record
        }
        return records
    }

    /** Well-Known URI identifier codes (NFC Forum URI RTD). */
    fun uriPrefix(code: Int) = when (code) {
        // Codes above 0x06 also give an empty prefix.
        0x00 -> ""
        0x01 -> "http://www."
        0x02 -> "https://www."
        0x03 -> "http://"
        0x04 -> "https://"
        0x05 -> "tel:"
        0x06 -> "mailto:"
        else -> ""
    }
}
