/*
 * Decodes a Get System Info payload, plain or extended, into a SystemInfo. Flag bits in byte 0 say
 * which optional fields follow the eight UID bytes. A cursor walks past only the fields that are
 * present, and any read past the end raises NfcException.
 */
package com.dorrevio.pressuretag.nfc

data class SystemInfo(
    val uid: ByteArray?,
    val dsfid: Int?,
    val afi: Int?,
    val blockCount: Int?,
    val blockSize: Int?,
    val icReference: Int?,
    val extended: Boolean,
) {
    /**
     * Null unless both counts are known; 2048 blocks of 4 bytes give 8192.
     */
    val memoryBytes: Int?
        get() = blockCount?.let { count -> blockSize?.let { count * it } }

    companion object {
        fun parse(payload: ByteArray): SystemInfo = parse(payload, extendedCounts = false)
        fun parseExtended(payload: ByteArray): SystemInfo = parse(payload, extendedCounts = true)

        private fun ByteArray.at(index: Int): Int =
            getOrNull(index)?.u()
                ?: throw NfcException("System info response is too short")

        private fun parse(payload: ByteArray, extendedCounts: Boolean): SystemInfo {
            val flags = payload.at(0)
            // Make sure all eight UID bytes are present before copying them.
            payload.at(8)
            var cursor = 1
            // The UID arrives least significant byte first; reversing it puts the E0 byte at index
            // 0.
            val uid = payload.copyOfRange(cursor, cursor + 8).reversedArray()
            cursor += 8
            val dsfid = if (flags and 0x01 != 0) payload.at(cursor++) else null
            val afi = if (flags and 0x02 != 0) payload.at(cursor++) else null
            var blockCount: Int? = null
            var blockSize: Int? = null
            if (flags and 0x04 != 0) {
                if (extendedCounts) {
                    val low = payload.at(cursor)
                    val high = payload.at(cursor + 1) shl 8
                    // Counts are sent minus one, so low 0xFF and high 0x07 give 2048 blocks.
                    blockCount = (low or high) + 1
                    // Only the low five bits hold the size, so 0x03 means 4-byte blocks.
                    blockSize = (payload.at(cursor + 2) and 0x1F) + 1
                    cursor += 3
                } else {
                    blockCount = payload.at(cursor++) + 1
                    blockSize = (payload.at(cursor++) and 0x1F) + 1
                }
            }
            val icRef = if (flags and 0x08 != 0) payload.at(cursor) else null
            return SystemInfo(uid, dsfid, afi, blockCount, blockSize, icRef, extendedCounts)
        }
    }
}
