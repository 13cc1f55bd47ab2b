/*
 * Reads a record through BoardReader on a simulated tag, checking the decoded counter, temperature
 * and pressure, and that a corrupted record is refused with BoardReadException.
 */
package com.dorrevio.pressuretag.nfc

import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric like every test here: coroutines probe android.os.Build, which only the sandbox can load.
@RunWith(RobolectricTestRunner::class)
class BoardReaderTest {

    @Test
    fun readsTheRecordOfABoard() = runTest {
        val image = boardImage(counter = 1, temperatureC = 22.0, pressurePa = 101_325)
        val reading = SimulatedNfcScanner(listOf(image)).withTag("") {
            // The reader gets the test scheduler's time source, so any time it measures follows
            // the test's virtual clock.
            BoardReader(it.tag, timeSource = testScheduler.timeSource).read()
        }
        assertEquals(1L, reading.record.counter)
        assertEquals(22.0, reading.record.temperatureC, 0.0)
        assertEquals(1013.25, reading.record.pressureHpa, 0.0)
    }

    @Test
    fun refusesARecordWithABadCrc() = runTest {
        val image = boardImage(counter = 1, temperatureC = 22.0, pressurePa = 101_325)
        // Byte 14 is the last pressure byte, after the marker, version, length, counter, two zero
        // bytes and temperature, so the data no longer matches its CRC.
        image[14] = (image[14] + 1).toByte()
        val failure = runCatching {
            SimulatedNfcScanner(listOf(image)).withTag("") {
                BoardReader(it.tag, timeSource = testScheduler.timeSource).read()
            }
        }.exceptionOrNull()
        assertTrue(failure is BoardReadException)
    }
}
