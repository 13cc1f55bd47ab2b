package com.dorrevio.pressuretag.nfc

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

    val temperatureText: String get() = "${temperatureC.formatFixed(2)} °C"

    val pressureText: String get() = "${pressureHpa.formatFixed(2)} hPa"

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
