/*
 * Simulates an NFC reader over in-memory board images by answering the ISO 15693 frames that the
 * app's reading code sends. Each withTag call wraps the next image in a fresh SimulatedTag and
 * runs the caller's block on it, so register state lasts for one session only.
 * SimulatedTag.transceive reads the command byte and dispatches to systemInfo, read or a
 * configuration-register branch. It reports tag errors by throwing Iso15693ErrorException. Reads
 * serve either the full image or a copy with the record zeroed, depending on the energyHarvesting
 * flag.
 */
package com.dorrevio.pressuretag.nfc

import java.util.zip.CRC32

/**
 * The app's own development stand-in for the NFC device, picked by MainActivity on a debuggable
 * build when the launch intent carries `simulateBoards` (one hex memory image per board).
 *
 * Each [withTag] presents the next board, after the last one the first again, as an ST25DV04K
 * that answers the frames the app sends from the board's image. Like the board, it measures only
 * on energy harvesting: until the reader sets EH_EN the record location reads blank, after that
 * it holds the image's record as a fresh measurement.
 */
class SimulatedNfcScanner(private val boards: List<ByteArray>) : NfcScanner {

    override val showsSystemScanUi: Boolean = false

    override val availability: NfcAvailability = NfcAvailability.Ready

    /**
     * Counts the sessions so far. withTag takes it modulo the board count, so an empty board list
     * makes that division throw ArithmeticException.
     */
    private var next = 0

    override suspend fun <T> withTag(prompt: String, block: suspend (NfcSession) -> T): T {
        // With three boards, successive calls pick indices 0, 1, 2, 0, 1 and so on.
        val index = next++ % boards.size
        // Building a new tag on every call clears EH_EN, so each session starts with the record
        // reading blank.
        val board = SimulatedTag(boards[index], index)
        return block(object : NfcSession {
            override val tag: Iso15693Tag = board
            override fun setMessage(message: String) = Unit
        })
    }

    /** One board in the field; the dynamic registers start cleared, as at power-up. */
    private class SimulatedTag(image: ByteArray, index: Int) : Iso15693Tag {
        // At least the 128 blocks of an ST25DV04K; the image fills the start, the rest is blank.
        private val blockCount = maxOf(128, (image.size + BLOCK_SIZE - 1) / BLOCK_SIZE)
        /**
         * Zero-pads the image to whole blocks. For example, a 601-byte image gives (601+3)/4 = 151
         * blocks, which is 604 bytes ending in three zeros.
         */
        private val measured = image.copyOf(blockCount * BLOCK_SIZE)
        // A tag without a board record (e.g. one holding NDEF) reads the same either way.
        private val blank = if (BoardRecord.parse(measured) == null) measured
            else measured.copyOf().apply { fill(0, 0, BoardRecord.LENGTH) }
        /**
         * Chosen by memory size, and reported both as the UID's third byte and as the last byte of
         * system info.
         */
        private val icReference = if (blockCount <= 128) 0x24 else 0x26
        /**
         * Only a 0xAE write sets this flag. read() serves the full image when it is true and the
         * blanked copy when it is false.
         */
        private var energyHarvesting = false

        // E0, ST's manufacturer code 02, the IC reference, then a serial made from a CRC-32 of
        // the image and the board's place in the list, so equal images still differ.
        override val uid: ByteArray = CRC32().run {
            update(image)
            val crc = value.toInt()
            // The UID is built most significant byte first. index.toByte wraps at 256, so boards
            // 256 places apart that hold equal images share a UID.
            byteArrayOf(
                0xE0.toByte(), 0x02, icReference.toByte(),
                (crc shr 24).toByte(), (crc shr 16).toByte(), (crc shr 8).toByte(), crc.toByte(),
                index.toByte(),
            )
        }

        override suspend fun transceive(frame: ByteArray): ByteArray {
            // A frame needs at least a flags byte and a command byte. Anything shorter is reported
            // like a tag that never answered.
            if (frame.size < 2) {
                throw NfcException("Communication error: no answer", failure = NfcFailure.Communication)
            }
            // A parameter missing from the frame is a format error: "command not recognized".
            fun at(i: Int): Int = frame.getOrNull(i)?.u() ?: tagError(0x02)
            val command = frame[1].u()
            // Custom commands (A0–DF) carry the manufacturer code; the tag takes only ST's.
            if (command in 0xA0..0xDF && at(2) != 0x02) tagError(0x02)
            return when (command) {
                Iso15693.CMD_GET_SYSTEM_INFO -> systemInfo(extended = false)
                Iso15693.CMD_EXT_GET_SYSTEM_INFO -> systemInfo(extended = true)
                Iso15693.CMD_READ_SINGLE_BLOCK -> read(at(2), 1)
                // The count byte holds blocks minus one, so the parameters 4, 1 read blocks 4 and
                // 5.
                Iso15693.CMD_READ_MULTIPLE_BLOCKS -> read(at(2), at(3) + 1)
                // Address and count are 16-bit values, low byte first. For example, 0x80 0x00 0x0F
                // 0x00 reads 16 blocks starting at block 128.
                Iso15693.CMD_EXT_READ_MULTIPLE_BLOCKS -> read(at(2) or (at(3) shl 8), (at(4) or (at(5) shl 8)) + 1)
                // Read Configuration: of the static registers only EH_MODE, set to "on demand".
                0xA0 -> if (at(3) == EH_MODE) byteArrayOf(0x01) else tagError(0x10)
                // Read Dynamic Configuration: EH_CTRL_Dyn with the field always on, and
                // MB_CTRL_Dyn with the mailbox off.
                0xAD -> when (at(3)) {
                    // Bit 0 mirrors EH_EN, so the reader gets 0x04 before enabling harvesting and
                    // 0x07 after.
                    EH_CTRL -> byteArrayOf((if (energyHarvesting) 0x07 else 0x04).toByte())
                    MB_CTRL -> byteArrayOf(0x00)
                    else -> tagError(0x10)
                }
                // Write Dynamic Configuration: EH_EN, bit 0 of EH_CTRL_Dyn.
                0xAE -> {
                    if (at(3) != EH_CTRL) tagError(0x10)
                    // Only bit 0 of the written value counts. The empty answer means success with
                    // no data.
                    energyHarvesting = at(4) and 0x01 != 0
                    ByteArray(0)
                }
                // Read Message Length, Read Message: the mailbox is off.
                0xAB, 0xAC -> tagError(0x0F)
                else -> tagError(0x01)
            }
        }

        /** Info flags (DSFID, AFI, memory size, IC reference), UID LSB first, then those fields. */
        private fun systemInfo(extended: Boolean): ByteArray {
            // Block counts are sent as count minus one: 128 blocks report 0x7F, and 150 blocks
            // report 0x95 0x00 in the extended form.
            val n = blockCount - 1
            // The basic form has one byte for the count, so a larger tag reports 256 blocks there.
            val size = if (extended) byteArrayOf(n.toByte(), (n shr 8).toByte(), (BLOCK_SIZE - 1).toByte())
            else byteArrayOf(minOf(n, 0xFF).toByte(), (BLOCK_SIZE - 1).toByte())
            // Flags 0x0F announce all four fields, and DSFID and AFI are zero. A basic answer is
            // therefore 1 + 8 + 2 + 2 + 1 = 14 bytes.
            return byteArrayOf(0x0F) + uid.reversedArray() + byteArrayOf(0x00, 0x00) + size +
                byteArrayOf(icReference.toByte())
        }

        private fun read(first: Int, count: Int): ByteArray {
            // Rejects any range that runs past the end. On 128 blocks, first 127 with count 2
            // reaches 129 and fails.
            if (first + count > blockCount) tagError(0x10)
            val memory = if (energyHarvesting) measured else blank
            return memory.copyOfRange(first * BLOCK_SIZE, (first + count) * BLOCK_SIZE)
        }

        /**
         * Because it returns Nothing, the call can stand as a value of any type inside the when
         * branches and inside at().
         */
        private fun tagError(code: Int): Nothing = throw Iso15693ErrorException(code)
    }

    private companion object {
        /**
         * Bytes per block; every memory offset and size in SimulatedTag is a multiple of this.
         */
        const val BLOCK_SIZE = 4

        // Register pointers.
        const val EH_MODE = 0x02
        /**
         * Has the same value as EH_MODE. The command tells them apart: 0xA0 reads EH_MODE, while
         * 0xAD and 0xAE use EH_CTRL.
         */
        const val EH_CTRL = 0x02
        const val MB_CTRL = 0x0D
    }
}
