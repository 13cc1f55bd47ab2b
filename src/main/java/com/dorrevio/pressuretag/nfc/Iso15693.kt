package com.dorrevio.pressuretag.nfc


object Iso15693 {
    // Request flags: high data rate, non-addressed, single subcarrier.
    const val FLAGS = 0x02

    const val CMD_READ_SINGLE_BLOCK = 0x20
    const val CMD_READ_MULTIPLE_BLOCKS = 0x23
    const val CMD_GET_SYSTEM_INFO = 0x2B
    const val CMD_EXT_READ_MULTIPLE_BLOCKS = 0x33 // 16-bit block addresses
    const val CMD_EXT_GET_SYSTEM_INFO = 0x3B

    /**
     * Map a response whose first byte is the flags byte (error bit = bit 0).
     * @return the response payload, without the flags byte.
     */
    fun checkResponse(raw: ByteArray): ByteArray {
        if (raw.isEmpty()) throw NfcException("Empty response from tag")
        val flags = raw[0].u()
        // Bit 0 set marks an error; the code follows in the next byte, and 0x0F (unknown error) is
        // used when that byte is missing.
        if (flags and 0x01 != 0) {
            val code = if (raw.size > 1) raw[1].u() else 0x0F
            throw Iso15693ErrorException(code)
        }
        // A one-byte success response yields an empty payload, not an exception.
        return raw.copyOfRange(1, raw.size)
    }

    fun errorName(code: Int) = when (code) {
        0x01 -> "command not supported"
        0x02 -> "command not recognized"
        0x03 -> "option not supported"
        0x0F -> "unknown error"
        0x10 -> "block not available"
        0x11 -> "block already locked"
        0x12 -> "block is locked"
        0x13 -> "programming failed"
        0x14 -> "lock failed"
        0x15 -> "block is read protected"
        else -> "unknown error code"
    }

    /**
     * An 8-byte UID that ends, but does not start, with the 0xE0 prefix is
     * reversed so that the prefix comes first.
     */
    fun normalizeUid(uid: ByteArray): ByteArray =
        if (uid.size == 8 && uid.last().u() == 0xE0 && uid.first().u() != 0xE0) {
            // Example: 01 02 03 04 05 06 07 E0 becomes E0 07 06 05 04 03 02 01.
            uid.reversedArray()
        } else {
            uid
        }
}

// --- ISO 15693 operations as suspend extensions on [Iso15693Tag] ------------

suspend fun Iso15693Tag.getSystemInfo(): SystemInfo {
    val response = transceive(byteArrayOf(Iso15693.FLAGS.toByte(), Iso15693.CMD_GET_SYSTEM_INFO.toByte()))
    return SystemInfo.parse(response)
}

suspend fun Iso15693Tag.getExtendedSystemInfo(): SystemInfo {
    val response = transceive(
        byteArrayOf(
            Iso15693.FLAGS.toByte(),
            Iso15693.CMD_EXT_GET_SYSTEM_INFO.toByte(),
            0x0F,
        ),
    )
    return SystemInfo.parseExtended(response)
}

/**
 * Read up to 256 blocks in one command and return the tag's response.
 */
suspend fun Iso15693Tag.readBlocks(
    firstBlock: Int,
    count: Int,
    extended: Boolean,
): ByteArray {
    // The count is sent as count minus one, so 256 fits in one byte as 0xFF.
    require(count in 1..256) { "count must be 1..256" }
    val n = count - 1
    val command = if (extended) {
        // Address and count are 16-bit little-endian here, low byte first.
        byteArrayOf(
            Iso15693.FLAGS.toByte(),
            Iso15693.CMD_EXT_READ_MULTIPLE_BLOCKS.toByte(),
            firstBlock.toByte(), (firstBlock shr 8).toByte(),
            n.toByte(), (n shr 8).toByte(),
        )
    } else {
        // One-byte addresses, so the last block read must not pass 255. Example: count 4 from
        // block 10 sends 0A 03.
        require(firstBlock + n <= 0xFF) { "Block address above 255 needs extended commands" }
        byteArrayOf(
            Iso15693.FLAGS.toByte(),
            Iso15693.CMD_READ_MULTIPLE_BLOCKS.toByte(),
            firstBlock.toByte(), n.toByte(),
        )
    }
    return transceive(command)
}
