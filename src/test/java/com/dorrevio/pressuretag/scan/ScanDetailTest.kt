/*
 * Checks a stored scan's detail screen, reached first from Home's recent scans and then from its
 * batch's scan list. The scan is written straight to the data layer before launch. Bar and
 * Fahrenheit are set first, so every field is checked in those units. The test also edits the
 * note, then deletes and restores the scan.
 */
package com.dorrevio.pressuretag.scan

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.dorrevio.pressuretag.appData
import com.dorrevio.pressuretag.domain.NewScan
import com.dorrevio.pressuretag.domain.PressureUnit
import com.dorrevio.pressuretag.domain.TagUids
import com.dorrevio.pressuretag.domain.TemperatureUnit
import com.dorrevio.pressuretag.launchApp
import com.dorrevio.pressuretag.nfc.BoardRecord
import com.dorrevio.pressuretag.nfc.boardImage
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.action_edit
import com.dorrevio.pressuretag.resources.action_save
import com.dorrevio.pressuretag.resources.scan_delete
import com.dorrevio.pressuretag.resources.scan_raw_payload
import com.dorrevio.pressuretag.resources.scan_restore
import com.dorrevio.pressuretag.text
import com.dorrevio.pressuretag.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScanDetailTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun scanDetailShowsTheScanEditsItsNoteDeletesAndRestores() {
        val board = boardImage(42, 21.5, 100_325)
        val batchId = newBatch("H1")
        val uid = uidOf(board)
        val scanId = runBlocking {
            val pointId = appData.points.addPoint(batchId, uid)
            appData.settings.setPressureUnit(PressureUnit.Bar)
            appData.settings.setTemperatureUnit(TemperatureUnit.Fahrenheit)
            // The scan's values come from parsing the built image, just as a read of that board
            // would give them.
            appData.scans.add(NewScan(pointId, uid, board, PARSER_VERSION, READ_STATUS_OK, "Ana", BoardRecord.parse(board)!!.toScanValues()))
        }
        val scenario = launchApp(board)

        // From Home's recent scans.
        compose.waitForText(codeOf(batchId))
        // The point was added without a label, and the test expects it to show as P1.
        compose.tapInList(hasText("P1") and hasClickAction())
        compose.waitForText(text(Res.string.scan_delete))
        // Each value is scrolled into view. 100 325 Pa is 1.00325 bar, shown as 1.003. 21.5 °C is
        // 70.7 °F. 42 is the counter, and the raw payload is the 17-byte record.
        for (shown in listOf("1.003", "70.7", codeOf(batchId), "Ana", TagUids.display(uid), "v1 · OK", "42", text(Res.string.scan_raw_payload, 17))) {
            compose.onNode(hasScrollAction()).performScrollToNode(hasText(shown, substring = true))
        }

        compose.onNodeWithText(text(Res.string.action_edit)).performClick()
        // The dialog's only text field is replaced, which drops any text it held before.
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextReplacement("checked")
        compose.onNode(hasText(text(Res.string.action_save)) and hasAnyAncestor(isDialog())).performClick()
        compose.waitForText("checked")
        // The edited note must reach the stored scan, not only the screen.
        assertEquals("checked", runBlocking { appData.scans.observeScan(scanId).first()!!.note })

        compose.onNodeWithText(text(Res.string.scan_delete)).performClick()
        compose.waitForText(text(Res.string.scan_restore))
        // Deleting marks the scan instead of removing it, so it can still be read and restored.
        assertTrue(runBlocking { appData.scans.observeScan(scanId).first()!!.isDeleted })
        compose.onNodeWithText(text(Res.string.scan_restore)).performClick()
        compose.waitForText(text(Res.string.scan_delete))

        // From the batch's scan list.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.openBatch(batchId)
        // In the batch list the row is found by its operator name.
        compose.tapInList(hasText("Ana", substring = true) and hasClickAction())
        compose.waitForText(text(Res.string.scan_delete))
    }
}
