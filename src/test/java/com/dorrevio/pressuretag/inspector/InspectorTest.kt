/*
 * Exercises the tag inspector, reached through Settings, against tag content handed to launchApp.
 * One test reads a board image, walks the memory, mailbox and watch modes, then shares the text
 * report. The other reads an NDEF tag and sends raw requests. Results arrive asynchronously, so
 * every check waits through shows. pick scrolls the single scrollable list back to the request
 * card before choosing a mode.
 */
package com.dorrevio.pressuretag.inspector

import android.content.Intent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.dorrevio.pressuretag.launchApp
import com.dorrevio.pressuretag.nfc.boardImage
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.filter_all
import com.dorrevio.pressuretag.resources.inspector_board_record
import com.dorrevio.pressuretag.resources.inspector_error_raw
import com.dorrevio.pressuretag.resources.inspector_memory_size
import com.dorrevio.pressuretag.resources.inspector_mode_mailbox
import com.dorrevio.pressuretag.resources.inspector_mode_raw
import com.dorrevio.pressuretag.resources.inspector_mode_watch
import com.dorrevio.pressuretag.resources.inspector_raw_request
import com.dorrevio.pressuretag.resources.inspector_read_tag
import com.dorrevio.pressuretag.resources.inspector_share
import com.dorrevio.pressuretag.resources.inspector_watch_seconds
import com.dorrevio.pressuretag.resources.inspector_watch_snapshots
import com.dorrevio.pressuretag.resources.nav_settings
import com.dorrevio.pressuretag.resources.settings_inspector
import com.dorrevio.pressuretag.text
import com.dorrevio.pressuretag.waitForNode
import com.dorrevio.pressuretag.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InspectorTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The board record for counter 42, 21.5 °C and 101 325 Pa, followed by the text PressureTag,
     * so the memory holds bytes after the record.
     */
    private val board = boardImage(counter = 42, temperatureC = 21.5, pressurePa = 101_325) +
        "PressureTag".encodeToByteArray()

    /** A tag holding NDEF instead of a board record: CC, then one text record "en" "hello tag". */
    private val ndefTag = byteArrayOf(0xE1.toByte(), 0x40, 0x40, 0x00, 0x03, 0x10, 0xD1.toByte(), 0x01, 0x0C, 0x54, 0x02) +
        "enhello tag".encodeToByteArray() + byteArrayOf(0xFE.toByte())

    /** Settings → Tag inspector, through the app's own screens. */
    private fun openInspector(tag: ByteArray = board) {
        launchApp(tag)
        compose.waitForText(text(Res.string.nav_settings))
        compose.onAllNodesWithText(text(Res.string.nav_settings)).onFirst().performClick()
        val inspector = text(Res.string.settings_inspector)
        // Settings is a scrolling list, so the inspector entry is scrolled into view before the
        // click.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(inspector))
        compose.onNodeWithText(inspector).performClick()
        compose.waitForText(text(Res.string.inspector_read_tag))
    }

    /** Scrolls back up to the request card and picks [label] there. */
    private fun pick(label: String) {
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(label))
        compose.onNodeWithText(label).performClick()
    }

    private fun read() = compose.onNodeWithText(text(Res.string.inspector_read_tag)).performClick()

    /** Waits until the list can be scrolled to [text] (results come in asynchronously). */
    private fun shows(text: String) = compose.waitForNode(hasText(text, substring = true))

    @Test
    fun readsMemoryWatchesTheBoardAndSharesTheReport() {
        openInspector()

        // Memory, whole tag: the ST25DV04K's 128 blocks and the bytes after the record.
        pick(text(Res.string.filter_all))
        read()
        // 128 blocks of 4 bytes make 512 bytes in all.
        shows(text(Res.string.inspector_memory_size, 128, 4))
        // The appended text shows in the dump's character column.
        shows(".Pressur")
        // 0x01F8 is 504, inside the last 8 bytes of the 512, so the dump runs to the end of
        // memory.
        shows("01F8  ")

        // Mailbox: the board's is off.
        pick(text(Res.string.inspector_mode_mailbox))
        read()
        shows("0x00 (none)")

        // Watch with energy harvesting: the board measures, and its record is decoded.
        pick(text(Res.string.inspector_mode_watch))
        // One second, the shortest watch: the tag inspector keeps time on the real clock.
        compose.onNodeWithText(text(Res.string.inspector_watch_seconds)).performTextReplacement("1")
        read()
        // A one-second watch yields one snapshot.
        shows(text(Res.string.inspector_watch_snapshots, 1))
        shows(text(Res.string.inspector_board_record))
        shows("21.50 °C")
        // 101 325 Pa is 1013.25 hPa.
        shows("1013.25 hPa")

        compose.onNodeWithContentDescription(text(Res.string.inspector_share)).performClick()
        val chooser = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        // The report text rides as EXTRA_TEXT in the chooser's inner intent.
        val report = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The report records the request: the one second typed above appears as 1000 ms.
        assertTrue(report, report.contains("Request: Watch 16 blocks for 1000 ms every 100 ms, energy harvesting on"))
        // Counter 42 appears as #42 beside the decoded values.
        assertTrue(report, report.contains("v1 #42 · 21.50 °C · 1013.25 hPa · CRC OK"))
    }

    @Test
    fun memoryShowsNdefAndRawRequestRefusesBadHexAndSendsAGoodFrame() {
        openInspector(ndefTag)
        read()
        // The NDEF text record's content is shown in memory mode.
        shows("hello tag")

        pick(text(Res.string.inspector_mode_raw))
        val request = compose.onNodeWithText(text(Res.string.inspector_raw_request))

        // G is not a hex digit, so the request is refused with the raw error.
        request.performTextReplacement("02 2G")
        read()
        compose.waitForText(text(Res.string.inspector_error_raw))

        // Get System Info: info flags 0F, then the UID least significant byte first.
        request.performTextReplacement("02 2B")
        read()
        shows("> 02 2B\n< 0F ")
        // The earlier error is gone once a good frame has been sent.
        assertEquals(0, compose.onAllNodesWithText(text(Res.string.inspector_error_raw)).fetchSemanticsNodes().size)
    }
}
