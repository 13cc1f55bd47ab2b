/*
 * UI tests for points in a batch: adding them by scanning simulated boards, refusing a board a
 * second time, and the point detail screen with rename, notes and removal. Board images from
 * boardImage are handed to launchApp. Its simulated scanner gives each board a UID that uidOf
 * recomputes, so a test can compare stored points with the boards it passed in. Other tests seed
 * points and scans straight into appData before launch.
 */
package com.dorrevio.pressuretag.batches

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.dorrevio.pressuretag.appData
import com.dorrevio.pressuretag.domain.NewScan
import com.dorrevio.pressuretag.domain.ScanValue
import com.dorrevio.pressuretag.launchApp
import com.dorrevio.pressuretag.molds.iconButtons
import com.dorrevio.pressuretag.molds.waitGone
import com.dorrevio.pressuretag.nfc.Hex
import com.dorrevio.pressuretag.nfc.boardImage
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.action_edit
import com.dorrevio.pressuretag.resources.action_save
import com.dorrevio.pressuretag.resources.batch_add_point
import com.dorrevio.pressuretag.resources.batch_no_points
import com.dorrevio.pressuretag.resources.batch_point_added
import com.dorrevio.pressuretag.resources.error_board_in_this_batch
import com.dorrevio.pressuretag.resources.error_point_label_taken
import com.dorrevio.pressuretag.resources.point_board_uid
import com.dorrevio.pressuretag.resources.point_remove
import com.dorrevio.pressuretag.resources.point_rename
import com.dorrevio.pressuretag.text
import com.dorrevio.pressuretag.waitForText
import java.util.zip.CRC32
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The UID the simulated scanner gives [image] as board [index]: E0 02 24, CRC-32 of the image, index. */
private fun uidOf(image: ByteArray, index: Int): String {
    // The CRC-32 is taken as an Int so its four bytes can be shifted out high byte first; toByte
    // keeps only the low eight bits of each shift.
    val crc = CRC32().apply { update(image) }.value.toInt()
    // The eight bytes are hex-encoded with no separator, so board index 1 gives a UID whose last
    // byte is 01.
    return Hex.encode(
        byteArrayOf(0xE0.toByte(), 0x02, 0x24, (crc shr 24).toByte(), (crc shr 16).toByte(), (crc shr 8).toByte(), crc.toByte(), index.toByte()),
        "",
    )
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class PointsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Boards 0 and 1 for launchApp; each board's index also goes into its UID.
     */
    private val boards = listOf(boardImage(1, 20.0, 100_000), boardImage(2, 21.0, 100_500))

    @Test
    fun scanningBoardsAddsPointsWithTheNextLabels() {
        val id = newBatch("L-1")
        // The assertion below expects the first tap to read board 0 and the second tap to read
        // board 1.
        launchApp(*boards.toTypedArray())
        compose.openBatch(id)

        for (label in listOf("P1", "P2")) {
            compose.onNodeWithText(text(Res.string.batch_add_point)).performClick()
            compose.waitForText(text(Res.string.batch_point_added, label))
        }
        val points = runBlocking { appData.points.observePoints(id).first() }
        assertEquals(listOf("P1" to uidOf(boards[0], 0), "P2" to uidOf(boards[1], 1)), points.map { it.label to it.tagUid })
    }

    @Test
    fun boardAlreadyInTheBatchIsRefused() {
        val id = newBatch("L-1")
        // Only one board is handed over, so the second tap reads the same board again, and the
        // batch refuses it.
        launchApp(boards[0])
        compose.openBatch(id)

        compose.onNodeWithText(text(Res.string.batch_add_point)).performClick()
        compose.waitForText(text(Res.string.batch_point_added, "P1"))
        compose.onNodeWithText(text(Res.string.batch_add_point)).performClick()
        compose.waitForText(text(Res.string.error_board_in_this_batch, "P1"))
        assertEquals(1, runBlocking { appData.points.observePoints(id).first().size })
    }

    @Test
    fun pointDetailShowsItsScansRenamesKeepsNotesAndRemovesThePoint() {
        val id = newBatch("L-1")
        // Seeds P1 with one scan and a note on that scan; also returns the point id from the
        // block.
        val point = runBlocking {
            appData.points.addPoint(id, "E0AA").also {
                val scan = appData.scans.add(
                    NewScan(it, "E0AA", byteArrayOf(1), 1, "OK", "Ana", listOf(ScanValue("pressure", 1000.0, null, "hPa"))),
                )
                appData.scans.updateNote(scan, "flash at gate")
            }
        }
        launchApp()
        compose.openBatch(id)
        openPoint("P1")
        compose.waitForText("flash at gate")

        compose.iconButtons()[1].performClick()
        // onNode fails unless exactly one editable field is on screen, which holds while the
        // rename dialog is open.
        compose.onNode(hasSetTextAction()).performTextReplacement("Gate")
        compose.onNodeWithText(text(Res.string.action_save)).performClick()
        // Editing the notes waits until the rename dialog's title is gone.
        compose.waitGone(text(Res.string.point_rename))
        compose.onNodeWithText(text(Res.string.action_edit)).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("near the sprue")
        compose.onNodeWithText(text(Res.string.action_save)).performClick()
        compose.waitForText("near the sprue")

        compose.onNodeWithText(text(Res.string.point_remove)).performClick()
        compose.onAllNodesWithText(text(Res.string.point_remove)).onLast().performClick()
        compose.waitForText(text(Res.string.batch_no_points))
        // A removed point is still stored, with removedAt set, so it can be read back.
        val removed = runBlocking { appData.points.observePoint(point).first()!! }
        assertEquals(listOf("Gate", "near the sprue", true), listOf(removed.label, removed.notes, removed.removedAt != null))
    }

    @Test
    fun renameToALabelTakenInTheBatchIsRefused() {
        val id = newBatch("L-1")
        // The block returns the second addPoint, so second is P2's id.
        val second = runBlocking { appData.points.addPoint(id, "E0AA"); appData.points.addPoint(id, "E0AB") }
        launchApp()
        compose.openBatch(id)
        openPoint("P2")

        compose.iconButtons()[1].performClick()
        // Lower-case p1 clashes with P1, so labels compare without case; the error repeats the
        // label as typed.
        compose.onNode(hasSetTextAction()).performTextReplacement("p1")
        compose.onNodeWithText(text(Res.string.action_save)).performClick()
        compose.waitForText(text(Res.string.error_point_label_taken, "p1"))
        assertEquals("P2", runBlocking { appData.points.observePoint(second).first()!!.label })
    }

    private fun openPoint(label: String) {
        // The row comes before the scan filter chips of the same name.
        compose.onAllNodesWithText(label).onFirst().performClick()
        compose.waitForText(text(Res.string.point_board_uid))
    }
}
