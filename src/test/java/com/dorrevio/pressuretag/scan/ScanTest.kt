/*
 * Walks the scan flow end to end on simulated boards: scanning inside a batch, a failed read and
 * retry, a board with no point or a point in another batch, a label clash, scanning from Home, and
 * a batch closing mid-read. Each test seeds batches and points through appData, then launches the
 * app with the board images the scanner hands out in order. It checks both the screen and the
 * stored scans. The shared helpers below create batches, read codes and live scans, open a batch
 * from Home, tap list rows and compute the UID the scanner gives a board.
 */
package com.dorrevio.pressuretag.scan

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.dorrevio.pressuretag.appData
import com.dorrevio.pressuretag.data.newBatch
import com.dorrevio.pressuretag.domain.PressureMode
import com.dorrevio.pressuretag.launchApp
import com.dorrevio.pressuretag.nfc.Hex
import com.dorrevio.pressuretag.nfc.boardImage
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.action_cancel
import com.dorrevio.pressuretag.resources.action_save
import com.dorrevio.pressuretag.resources.error_board_no_record
import com.dorrevio.pressuretag.resources.error_no_open_batch
import com.dorrevio.pressuretag.resources.error_point_label_taken
import com.dorrevio.pressuretag.resources.home_open_batches_title
import com.dorrevio.pressuretag.resources.point_name
import com.dorrevio.pressuretag.resources.scan_confirm_title
import com.dorrevio.pressuretag.resources.scan_discard
import com.dorrevio.pressuretag.resources.scan_hide_raw
import com.dorrevio.pressuretag.resources.scan_short
import com.dorrevio.pressuretag.resources.scan_show_raw
import com.dorrevio.pressuretag.resources.scan_step_measuring
import com.dorrevio.pressuretag.resources.scan_try_again
import com.dorrevio.pressuretag.resources.scan_unknown_save
import com.dorrevio.pressuretag.resources.scan_unknown_title
import com.dorrevio.pressuretag.resources.scan_wrong_save
import com.dorrevio.pressuretag.text
import com.dorrevio.pressuretag.waitForNode
import com.dorrevio.pressuretag.waitForText
import java.util.zip.CRC32
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScanTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun scanIntoBatchShowsValuesInModeKeepsNoteAndDiscards() {
        // 1003.25 hPa is 10 mbar under the standard reference: -10.0 in gauge mode.
        val board = boardImage(42, 21.5, 100_325)
        val batchId = newBatch("H1")
        runBlocking {
            // The board's point is registered in the batch beforehand, so the scan is treated as
            // known.
            appData.points.addPoint(batchId, uidOf(board))
            appData.settings.setPressureMode(PressureMode.Gauge)
        }
        launchApp(board)
        compose.openBatch(batchId)

        compose.onNodeWithText(text(Res.string.scan_short)).performClick()
        compose.waitForText(text(Res.string.scan_confirm_title))
        compose.waitForText("-10.0")
        // The raw toggle names the record length of 17 bytes, and after the tap it turns into the
        // hide label.
        compose.tapInList(hasText(text(Res.string.scan_show_raw, 17)) and hasClickAction())
        compose.waitForText(text(Res.string.scan_hide_raw, 17))
        // The note field may sit below the visible area, so the list scrolls to it before typing.
        compose.onNode(hasScrollAction()).performScrollToNode(hasSetTextAction())
        compose.onNode(hasSetTextAction()).performTextInput("flash at gate")
        compose.onNodeWithText(text(Res.string.action_save)).performClick()
        // Saving finishes in the background, so the test polls the store until the single scan
        // carries the note.
        compose.waitUntil(5_000) { scansOf(batchId).singleOrNull()?.note == "flash at gate" }

        compose.onNodeWithText(text(Res.string.scan_short)).performClick()
        // A second read is discarded, so the store still holds one scan.
        compose.waitForText(text(Res.string.scan_discard))
        compose.onNodeWithText(text(Res.string.scan_discard)).performClick()
        compose.waitForText(text(Res.string.scan_short))
        assertEquals(1, scansOf(batchId).size)
    }

    @Test
    fun boardWithBadCrcFailsAndTryAgainReadsTheNextBoard() {
        // Raising byte 16, the CRC's low byte, breaks the check while the payload stays the same
        // as the good image.
        val bad = boardImage(7, 20.0, 95_000).also { it[16] = (it[16] + 1).toByte() }
        val good = boardImage(7, 20.0, 95_000)
        val batchId = newBatch("H1")
        // The scanner numbers boards by their place in the list, so the good image, which comes
        // second, gets index 1 in its UID.
        runBlocking { appData.points.addPoint(batchId, uidOf(good, index = 1)) }
        launchApp(bad, good)
        compose.openBatch(batchId)

        compose.onNodeWithText(text(Res.string.scan_short)).performClick()
        compose.waitForText(text(Res.string.scan_step_measuring))
        // A read with a bad CRC reports that no record was found, and this wait allows up to 15
        // seconds for it.
        compose.waitForText(text(Res.string.error_board_no_record), 15_000)
        assertTrue(scansOf(batchId).isEmpty())
        // Try again reads the next board, the good one, which matches the registered point.
        compose.onNodeWithText(text(Res.string.scan_try_again)).performClick()
        compose.waitForText(text(Res.string.scan_confirm_title))
        compose.onNodeWithText(text(Res.string.action_save)).performClick()
        compose.waitUntil(5_000) { scansOf(batchId).size == 1 }
    }

    @Test
    fun unknownBoardJoinsChosenBatchAndOtherBatchBoardIsSavedThereOrCancelled() {
        val unknown = boardImage(1, 20.0, 95_000)
        val known = boardImage(2, 20.0, 96_000)
        val current = newBatch("H1")
        val other = newBatch("H2")
        // Only the second board has a point, labelled Runner, in the other batch. The first board
        // has no point anywhere.
        runBlocking { appData.points.addPoint(other, uidOf(known, index = 1), "Runner") }
        launchApp(unknown, known)
        compose.openBatch(current)

        // The unknown board goes to the other batch as "Gate".
        compose.onNodeWithText(text(Res.string.scan_short)).performClick()
        compose.waitForText(text(Res.string.scan_unknown_title))
        // The unknown-board screen lists the batches, and choosing the other batch's row puts the
        // new point there.
        compose.tapInList(hasText(codeOf(other)) and hasClickAction())
        val labelField = hasSetTextAction() and hasText(text(Res.string.point_name))
        compose.onNode(hasScrollAction()).performScrollToNode(labelField)
        compose.onNode(labelField).performTextInput("Gate")
        compose.onNodeWithText(text(Res.string.scan_unknown_save)).performClick()
        compose.waitForText(text(Res.string.scan_confirm_title))
        compose.onNodeWithText(text(Res.string.action_save)).performClick()
        compose.waitForText(text(Res.string.scan_short))
        val gate = runBlocking { appData.points.findOpenPointByTag(uidOf(unknown))!! }
        assertEquals(other to "Gate", gate.batchId to gate.label)

        // The other batch's board: saved there on request.
        compose.onNodeWithText(text(Res.string.scan_short)).performClick()
        // The known board belongs to the other batch, so the screen offers to save it there and
        // names that batch's code.
        compose.waitForText(text(Res.string.scan_wrong_save, codeOf(other)))
        compose.onNodeWithText(text(Res.string.scan_wrong_save, codeOf(other))).performClick()
        compose.waitForText(text(Res.string.scan_confirm_title))
        compose.onNodeWithText(text(Res.string.action_save)).performClick()
        compose.waitForText(text(Res.string.scan_short))

        // The first board, now of the other batch too: cancelled, nothing saved.
        compose.onNodeWithText(text(Res.string.scan_short)).performClick()
        compose.waitForText(text(Res.string.scan_wrong_save, codeOf(other)))
        compose.onNodeWithText(text(Res.string.action_cancel)).performClick()
        compose.waitForText(text(Res.string.scan_short))
        // The other batch's two scans are the unknown board's first read and the saved known
        // board. The current batch never received one.
        assertEquals(2, scansOf(other).size)
        assertTrue(scansOf(current).isEmpty())
    }

    @Test
    fun unknownBoardWithTakenLabelIsRefused() {
        val board = boardImage(1, 20.0, 95_000)
        val batchId = newBatch("H1")
        // A point labelled Gate already exists under a UID that never starts like a uidOf result,
        // so the board still counts as unknown.
        runBlocking { appData.points.addPoint(batchId, "E0020000000000FF", "Gate") }
        launchApp(board)
        compose.openBatch(batchId)

        compose.onNodeWithText(text(Res.string.scan_short)).performClick()
        compose.waitForText(text(Res.string.scan_unknown_title))
        val labelField = hasSetTextAction() and hasText(text(Res.string.point_name))
        compose.onNode(hasScrollAction()).performScrollToNode(labelField)
        compose.onNode(labelField).performTextInput("Gate")
        compose.onNodeWithText(text(Res.string.scan_unknown_save)).performClick()
        // The clash is reported with the label, and no scan is stored.
        compose.waitForText(text(Res.string.error_point_label_taken, "Gate"))
        assertTrue(scansOf(batchId).isEmpty())
    }

    @Test
    fun scanFromHomeFindsTheBoardsPointAcrossOpenBatches() {
        val board = boardImage(3, 20.0, 95_000)
        newBatch("H1")
        // A few milliseconds apart, so that the second batch is the newest and shows first on Home.
        Thread.sleep(5)
        val second = newBatch("H2")
        // Only the newer batch holds the board's point, so the scan must find it even though the
        // first batch is also open.
        runBlocking { appData.points.addPoint(second, uidOf(board)) }
        launchApp(board)

        compose.waitForText(codeOf(second))
        compose.onNode(hasText(text(Res.string.scan_short)) and hasClickAction()).performClick()
        compose.waitForText(text(Res.string.scan_confirm_title))
        // The confirm screen names the batch that the point belongs to.
        compose.waitForText(codeOf(second))
        compose.onNodeWithText(text(Res.string.action_save)).performClick()
        compose.waitUntil(5_000) { scansOf(second).size == 1 }
    }

    @Test
    fun scanFromHomeWithNoOpenBatchSaysSoAndOffersNoRetry() {
        val batchId = newBatch("H1")
        // The only batch has no point for this board and is closed during the read.
        launchApp(boardImage(3, 20.0, 95_000))

        compose.waitForText(codeOf(batchId))
        compose.onNode(hasText(text(Res.string.scan_short)) and hasClickAction()).performClick()
        // The batch closes while the board is being read.
        runBlocking { appData.batches.close(batchId) }
        compose.waitForText(text(Res.string.error_no_open_batch))
        // The test requires that no retry button is shown for this error.
        assertTrue(compose.onAllNodesWithText(text(Res.string.scan_try_again)).fetchSemanticsNodes().isEmpty())
    }
}

/** A new mold [code] with one open batch; returns the batch id. */
internal fun newBatch(code: String): String = runBlocking { appData.newBatch(code) }

/**
 * Reads the batch's code from the store and throws if the batch does not exist.
 */
internal fun codeOf(batchId: String): String = runBlocking { appData.batches.observeBatch(batchId).first()!!.code }

/**
 * Deleted scans are left out, so sizes count only live scans.
 */
internal fun scansOf(batchId: String) =
    runBlocking { appData.scans.observeScansForBatch(batchId, includeDeleted = false).first() }

/** Opens the batch from Home. */
internal fun ComposeTestRule.openBatch(batchId: String) {
    // Waits for Home's open batches before tapping, and for the batch screen's scan button
    // afterwards, so callers can act on the batch screen at once.
    waitForText(text(Res.string.home_open_batches_title))
    tapInList(hasText(codeOf(batchId)) and hasClickAction())
    waitForText(text(Res.string.scan_short))
}

/** Taps a row of the screen's list once it shows, scrolled to, even where a bar covers it. */
internal fun ComposeTestRule.tapInList(row: SemanticsMatcher) {
    waitForNode(row)
    // The click goes through the node's semantics action instead of a touch at its position.
    onNode(row).performSemanticsAction(SemanticsActions.OnClick)
}

/** The UID the simulated scanner gives [image] as board [index]: E0 02 24, CRC-32 of the image, index. */
internal fun uidOf(image: ByteArray, index: Int = 0): String {
    // CRC32.value is a Long holding 32 bits. toInt keeps them, and the shifts write them
    // big-endian.
    val crc = CRC32().apply { update(image) }.value.toInt()
    // Eight bytes encoded with no separator give a 16-character hex UID. An index above 255 wraps
    // within its single byte.
    return Hex.encode(
        byteArrayOf(0xE0.toByte(), 0x02, 0x24, (crc shr 24).toByte(), (crc shr 16).toByte(), (crc shr 8).toByte(), crc.toByte(), index.toByte()),
        "",
    )
}
