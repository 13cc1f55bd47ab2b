/*
 * UI tests for creating, editing, closing and reopening a batch. Each test first writes data
 * straight into appData, then launches the app. The top-level helpers are also used by PointsTest:
 * newBatch seeds a mold with one open batch by Ana, batch reads a batch back, openBatch reaches it
 * from Home by its code, and field finds an editable field by its label. Every test drives the
 * screens and then checks what was stored.
 */
package com.dorrevio.pressuretag.batches

import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.dorrevio.pressuretag.appData
import com.dorrevio.pressuretag.domain.Batch
import com.dorrevio.pressuretag.domain.MoldDraft
import com.dorrevio.pressuretag.launchApp
import com.dorrevio.pressuretag.molds.iconButtons
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.action_cancel
import com.dorrevio.pressuretag.resources.action_new_batch
import com.dorrevio.pressuretag.resources.action_save
import com.dorrevio.pressuretag.resources.batch_close
import com.dorrevio.pressuretag.resources.batch_create
import com.dorrevio.pressuretag.resources.batch_id
import com.dorrevio.pressuretag.resources.batch_no_points
import com.dorrevio.pressuretag.resources.batch_notes_optional
import com.dorrevio.pressuretag.resources.batch_operator
import com.dorrevio.pressuretag.resources.batch_points
import com.dorrevio.pressuretag.resources.batch_product_optional
import com.dorrevio.pressuretag.resources.batch_product_value
import com.dorrevio.pressuretag.resources.batch_reopen
import com.dorrevio.pressuretag.resources.batch_reopen_conflict_confirm
import com.dorrevio.pressuretag.resources.error_operator_required
import com.dorrevio.pressuretag.resources.nav_molds
import com.dorrevio.pressuretag.resources.status_open
import com.dorrevio.pressuretag.text
import com.dorrevio.pressuretag.waitForText
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A new mold [moldCode] with one open batch by Ana; returns the batch id. */
internal fun newBatch(moldCode: String): String = runBlocking {
    // The mold is named "Mold " plus its code, and the batch gets an empty product and empty
    // notes; the id returned by create is passed on.
    appData.batches.create(appData.molds.create(MoldDraft(name = "Mold $moldCode", code = moldCode)), "", "Ana", "")
}

/**
 * Takes the batch's current value once; !! throws if no batch has this id.
 */
internal fun batch(id: String): Batch = runBlocking { appData.batches.observeBatch(id).first()!! }

/** Opens [batchId] from Home's open batches. */
internal fun ComposeTestRule.openBatch(batchId: String) {
    val code = batch(batchId).code
    waitForText(code)
    // The code may show on more than one node, so the match is narrowed to the clickable one.
    onNode(hasText(code) and hasClickAction()).performClick()
    waitForText(text(Res.string.batch_points))
}

/**
 * Requiring a set-text action picks the text field itself, not plain text with the same words.
 */
internal fun ComposeTestRule.field(label: StringResource) = onNode(hasText(text(label)) and hasSetTextAction())

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class BatchesTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun newBatchShowsNextCodeAndOperatorFromSettings() {
        // The operator is set before launch so the new-batch form fills it in. The batch already
        // made means the form's code ends in 002.
        runBlocking { appData.settings.setOperatorName("Bo") }
        newBatch("L-1")
        launchApp()
        openNewBatch("Mold L-1")

        // Mold code, today's date as eight BASIC_ISO_DATE digits, then a three-digit count:
        // newBatch took 001, so this is 002.
        val code = "L-1-" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "-002"
        compose.waitForText(code)
        compose.field(Res.string.batch_operator).assertTextContains("Bo")
        compose.field(Res.string.batch_product_optional).performTextInput("Cap 40")
        compose.field(Res.string.batch_notes_optional).performTextInput("first run")
        compose.onNodeWithText(text(Res.string.batch_create)).performClick()

        compose.waitForText(text(Res.string.batch_points))
        // single fails unless exactly one open batch has the expected code, so the code shown in
        // the form is the one saved.
        val created = runBlocking { appData.batches.observeOpenBatches().first() }.single { it.code == code }
        assertEquals(listOf("Bo", "Cap 40", "first run"), listOf(created.operatorName, created.product, created.notes))
    }

    @Test
    fun newBatchWithoutOperatorIsRefused() {
        runBlocking { appData.molds.create(MoldDraft("Lid", "L-1")) }
        launchApp()
        openNewBatch("Lid")
        compose.onNodeWithText(text(Res.string.batch_create)).performClick()
        compose.waitForText(text(Res.string.error_operator_required))
        // No batch at all was stored, not merely no open one.
        assertEquals(0, runBlocking { appData.batches.observeAllBatches().first().size })
    }

    @Test
    fun editsDetailsClosesAndReopensBatch() {
        val id = newBatch("L-1")
        launchApp()
        compose.openBatch(id)

        // Index 2 depends on the order of the batch screen's icon buttons; reordering them breaks
        // this test and the next.
        compose.iconButtons()[2].performClick()
        compose.field(Res.string.batch_operator).performTextReplacement("Bo")
        compose.field(Res.string.batch_product_optional).performTextInput("Cap 40")
        compose.field(Res.string.batch_notes_optional).performTextInput("first run")
        compose.onNodeWithText(text(Res.string.action_save)).performClick()
        compose.waitForText(text(Res.string.batch_product_value, "Cap 40"))

        close()
        // With no conflicting boards, reopening takes effect at once and Close shows again.
        compose.onNodeWithText(text(Res.string.batch_reopen)).performClick()
        compose.waitForText(text(Res.string.batch_close))
        val b = batch(id)
        assertEquals(listOf("Bo", "Cap 40", "first run", true), listOf(b.operatorName, b.product, b.notes, b.isOpen))
    }

    @Test
    fun refusesBlankOperatorAndReopensOnlyByRemovingBoardsNowInUse() {
        val id = newBatch("L-1")
        runBlocking { appData.points.addPoint(id, "E0AA") }
        launchApp()
        compose.openBatch(id)

        compose.iconButtons()[2].performClick()
        // A single space counts as blank, so saving is refused as it would be for an empty name.
        compose.field(Res.string.batch_operator).performTextReplacement(" ")
        compose.onNodeWithText(text(Res.string.action_save)).performClick()
        compose.waitForText(text(Res.string.error_operator_required))
        compose.onNodeWithText(text(Res.string.action_cancel)).performClick()
        // Cancel drops the edit, so the stored operator is still the one newBatch set.
        assertEquals("Ana", batch(id).operatorName)

        close()
        // While closed, its board becomes a point of another open batch.
        val other = newBatch("L-2")
        runBlocking { appData.points.addPoint(other, "E0AA") }
        compose.onNodeWithText(text(Res.string.batch_reopen)).performClick()
        // Each conflict shows as this batch's label → the other batch's code, with that batch's
        // label in brackets.
        compose.waitForText("P1 → ${batch(other).code} (P1)")
        // Confirming removes the conflicting point and reopens, so the batch ends up open with no
        // points.
        compose.onNodeWithText(text(Res.string.batch_reopen_conflict_confirm)).performClick()
        compose.waitForText(text(Res.string.batch_no_points))
        assertEquals(true, batch(id).isOpen)
        assertEquals(0, runBlocking { appData.points.observePoints(id).first().size })
    }

    private fun openNewBatch(moldName: String) {
        compose.onAllNodesWithText(text(Res.string.nav_molds)).onFirst().performClick()
        compose.waitForText(moldName)
        compose.onNodeWithText(moldName).performClick()
        // The open status shows that the mold's screen has loaded before its new-batch action is
        // used.
        compose.waitForText(text(Res.string.status_open))
        compose.onNodeWithText(text(Res.string.action_new_batch)).performClick()
        // Create stays disabled until the form has loaded; its fields show from then on.
        compose.waitForText(text(Res.string.batch_id))
    }

    /** Closes the open batch on screen, confirming in the dialog. */
    private fun close() {
        // The first click opens the confirmation dialog. The dialog's Close button is composed
        // later, so onLast picks it over the screen's own button.
        compose.onNodeWithText(text(Res.string.batch_close)).performClick()
        compose.onAllNodesWithText(text(Res.string.batch_close)).onLast().performClick()
        compose.waitForText(text(Res.string.batch_reopen))
    }
}
