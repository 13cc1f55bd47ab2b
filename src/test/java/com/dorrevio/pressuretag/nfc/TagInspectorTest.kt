/*
 * Runs TagInspector against a simulated tag whose memory holds a board record followed by text,
 * checking the reported chip, the system information, the memory dump, and how a raw request the
 * tag rejects is reported.
 */
package com.dorrevio.pressuretag.nfc

import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric like every test here: coroutines probe android.os.Build, which only the sandbox can load.
@RunWith(RobolectricTestRunner::class)
class TagInspectorTest {

    /**
     * The 17-byte record is followed by 11 text bytes, so the text sits at offsets 17 to 27.
     */
    private val image = boardImage(counter = 1, temperatureC = 22.0, pressurePa = 101_325) +
        "PressureTag".encodeToByteArray()

    private suspend fun inspect(request: InspectorRequest): InspectionResult =
        SimulatedNfcScanner(listOf(image)).withTag("") { TagInspector(it.tag).run(request) }

    @Test
    fun readsSystemInfoAndMemory() = runTest {
        val result = inspect(InspectorRequest.ReadMemory(maxBlocks = null))
        assertEquals("ST25DV04K", result.tag.icName)
        assertArrayEquals(result.tag.uid, result.tag.systemInfo?.uid)
        // With no block limit, the assertion expects the full memory of 128 blocks of 4 bytes.
        assertEquals(128 * 4, result.memory?.bytes?.size)
        assertEquals("PressureTag", result.memory?.bytes?.decodeToString(17, 28))
    }

    @Test
    fun unsupportedRequestIsATagError() = runTest {
        val raw = inspect(InspectorRequest.Raw(Hex.decode("02 99"))).raw
        assertNull(raw?.response)
        assertEquals("Tag error 0x01: command not supported", raw?.error)
    }
}
