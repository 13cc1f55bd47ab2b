@file:JvmName("Iso15693Kt")

package com.dorrevio.pressuretag.nfc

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
