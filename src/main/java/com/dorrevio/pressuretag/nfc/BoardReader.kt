package com.dorrevio.pressuretag.nfc

import kotlin.time.TimeSource
import kotlinx.coroutines.delay

/**
 * Reads a board pressure measurement.
 *
 * The record the tag holds at first contact is taken as the stale reference.
 * Energy harvesting is then enabled via the ST25DV dynamic register and the
 * record is polled until a valid one that differs from the stale one appears.
 *
 * @param timeoutMs hard limit for waiting on a fresh measurement [ms].
 * @param intervalMs pause between polls [ms].
 */
class BoardReader(
    private val tag: Iso15693Tag,
    private val timeoutMs: Long = 8_000,
    private val intervalMs: Long = 100,
    private val timeSource: TimeSource = TimeSource.Monotonic,
    private val onStep: (BoardReadStep) -> Unit = {},
) {
    suspend fun read(): BoardReading {
        val start = timeSource.markNow()
        onStep(BoardReadStep.Connected)

        // First contact establishes the stale reference: whatever the board
        // had stored before our tag came along.
        val stale = readStale()

        onStep(BoardReadStep.Powering)
        enableEnergyHarvesting()
        onStep(BoardReadStep.Measuring)

        var connectionErrors = 0
        while (true) {
            // This is checked only before each poll, so a reading can still be returned up to one
            // interval plus one read after timeoutMs.
            if (start.elapsedNow().inWholeMilliseconds >= timeoutMs) {
                throw BoardReadException("No new measurement from the board within $timeoutMs ms")
            }
            delay(intervalMs)
            // Make sure energy harvesting is still on right before reading.
            keepEnergyHarvestingOn()
            val memory = try {
                readRecordBytes()
            } catch (e: Iso15693ErrorException) {
                // The tag answered with an error - keep waiting.
                continue
            } catch (e: NfcException) {
                // Give up only after several consecutive connection errors.
                if (++connectionErrors >= MAX_CONNECTION_ERRORS) throw e
                continue
            }
            // Only consecutive connection errors count; a successful read resets the count, while
            // tag error replies neither add to it nor reset it.
            connectionErrors = 0
            val record = BoardRecord.parse(memory) ?: continue
            if (!record.crcOk) continue
            // Bytes identical to the stale record mean no new measurement yet.
            if (stale != null && memory.contentEquals(stale)) continue
            return BoardReading(
                uid = tag.uid,
                raw = memory,
                record = record,
                waitedMs = start.elapsedNow().inWholeMilliseconds,
            )
        }
    }

    /** Switches energy harvesting on; errors are ignored. */
    private suspend fun enableEnergyHarvesting() {
        try {
            tag.st25dvWriteDynamicRegister(2, 0x01)
        } catch (e: Iso15693ErrorException) {
            // Ignored: the next poll checks the register again.
        } catch (e: NfcException) {
            // Ignored: the next poll checks the register again.
        }
    }

    /** Re-enables energy harvesting if its bit is off, provided the register can be read. */
    private suspend fun keepEnergyHarvestingOn() {
        val ehCtrl = try {
            tag.st25dvReadDynamicRegister(2)
        } catch (e: Iso15693ErrorException) {
            return
        } catch (e: NfcException) {
            return
        }
        // Bit 0 is the bit that enableEnergyHarvesting sets.
        if (ehCtrl and 0x01 == 0) enableEnergyHarvesting()
    }

    /** Reads the record present at first contact, retrying on tag errors; `null` if none could be read. */
    private suspend fun readStale(): ByteArray? {
        // Only tag error replies are retried; other exceptions leave read() at once.
        repeat(3) {
            try {
                return readRecordBytes()
            } catch (e: Iso15693ErrorException) {
                delay(intervalMs) // wait before the next attempt
            }
        }
        return null
    }

    // copyOf trims the reply to LENGTH bytes, or zero-pads a shorter one, so the stale comparison
    // always sees equal-length arrays.
    private suspend fun readRecordBytes(): ByteArray =
        tag.readBlocks(0, RECORD_BLOCKS, extended = false).copyOf(BoardRecord.LENGTH)

    private companion object {
        const val RECORD_BLOCKS = 5
        const val MAX_CONNECTION_ERRORS = 3
    }
}
