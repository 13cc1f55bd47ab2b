/*
 * Drives the molds screens under Robolectric. It covers creating a mold with custom fields from
 * Home, form validation, and editing, archiving, restoring and deleting a mold. It also covers the
 * delete lock on a mold with batches, and searching molds and filtering their batches. Seed data
 * goes straight into appData before launchApp, and results are checked both on screen and by
 * reading the repository back. Icon buttons are found by position through iconButtons, so every
 * index below depends on how many unlabelled buttons a screen shows.
 */
package com.dorrevio.pressuretag.molds

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.dorrevio.pressuretag.appData
import com.dorrevio.pressuretag.domain.MoldDraft
import com.dorrevio.pressuretag.domain.MoldField
import com.dorrevio.pressuretag.launchApp
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.action_new_mold
import com.dorrevio.pressuretag.resources.error_cavity_count
import com.dorrevio.pressuretag.resources.error_mold_code_invalid
import com.dorrevio.pressuretag.resources.error_mold_code_taken
import com.dorrevio.pressuretag.resources.error_mold_name_required
import com.dorrevio.pressuretag.resources.filter_all
import com.dorrevio.pressuretag.resources.filter_closed
import com.dorrevio.pressuretag.resources.home_no_molds
import com.dorrevio.pressuretag.resources.mold_archive
import com.dorrevio.pressuretag.resources.mold_archived_banner
import com.dorrevio.pressuretag.resources.mold_cavities
import com.dorrevio.pressuretag.resources.mold_code
import com.dorrevio.pressuretag.resources.mold_delete
import com.dorrevio.pressuretag.resources.mold_delete_confirm
import com.dorrevio.pressuretag.resources.mold_delete_disabled
import com.dorrevio.pressuretag.resources.mold_description
import com.dorrevio.pressuretag.resources.mold_edit_title
import com.dorrevio.pressuretag.resources.mold_field_add
import com.dorrevio.pressuretag.resources.mold_field_name
import com.dorrevio.pressuretag.resources.mold_field_value
import com.dorrevio.pressuretag.resources.mold_material
import com.dorrevio.pressuretag.resources.mold_name
import com.dorrevio.pressuretag.resources.mold_save
import com.dorrevio.pressuretag.resources.mold_unarchive
import com.dorrevio.pressuretag.resources.molds_empty
import com.dorrevio.pressuretag.resources.molds_search_hint
import com.dorrevio.pressuretag.resources.molds_show_archived
import com.dorrevio.pressuretag.resources.nav_molds
import com.dorrevio.pressuretag.resources.status_open
import com.dorrevio.pressuretag.text
import com.dorrevio.pressuretag.waitForNode
import com.dorrevio.pressuretag.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Icon buttons carry no text or description: content's first, then the top bar's back and actions. */
private val unlabelled = SemanticsMatcher("unlabelled") {
    // A node is unlabelled when it has none of these keys, which also leaves text fields out.
    listOf(SemanticsProperties.Text, SemanticsProperties.ContentDescription, SemanticsProperties.EditableText)
        .none { key -> key in it.config }
}

/**
 * All clickable unlabelled nodes in tree order; the tests index into this list.
 */
internal fun ComposeTestRule.iconButtons() = onAllNodes(hasClickAction() and unlabelled)

/**
 * Waits up to five seconds until no node shows exactly [text].
 */
internal fun ComposeTestRule.waitGone(text: String) =
    waitUntil(5_000) { onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class MoldsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun createsMoldWithCustomFieldsFromHome() {
        launchApp()
        compose.waitForText(text(Res.string.home_no_molds))
        compose.onNodeWithText(text(Res.string.action_new_mold)).performClick()
        compose.waitForText(text(Res.string.mold_save))

        field(Res.string.mold_name).performTextInput("Door panel")
        // The code is typed in lower case and is saved as "DP-7".
        field(Res.string.mold_code).performTextInput("dp-7")
        field(Res.string.mold_material).performTextInput("PP")
        // The cavity count is typed as text and saved as the number 4.
        field(Res.string.mold_cavities).performTextInput("4")
        field(Res.string.mold_description).performTextInput("Left door")
        // Two fields added; the first edited, the second removed.
        repeat(2) { addField() }
        compose.onAllNodesWithText(text(Res.string.mold_field_name)).onFirst().performTextInput("Gate")
        compose.onAllNodesWithText(text(Res.string.mold_field_value)).onFirst().performTextInput("2")
        // Replacing "2" with "3" checks that an edit to a field value is kept.
        compose.onAllNodesWithText(text(Res.string.mold_field_value)).onFirst().performTextReplacement("3")
        compose.onAllNodesWithText(text(Res.string.mold_field_name)).onLast().performTextInput("Spare")
        // Each added field has its own remove button, and these come before the top bar's buttons,
        // so index 1 removes the second field, Spare.
        compose.iconButtons()[1].performClick()
        compose.onNodeWithText(text(Res.string.mold_save)).performClick()

        compose.waitForText(text(Res.string.status_open))
        compose.onNodeWithText("DP-7").assertExists()
        val saved = runBlocking {
            // The only mold in the repository is the one just saved.
            appData.molds.observeMold(appData.molds.observeMolds().first().single().id).first()!!
        }
        // Spare is gone, and Gate keeps its last value.
        assertEquals(
            MoldDraft("Door panel", "DP-7", "Left door", "PP", 4, listOf(MoldField("Gate", "3"))),
            MoldDraft(saved.name, saved.code, saved.description, saved.material, saved.cavityCount, saved.fields),
        )
    }

    @Test
    fun refusesEmptyNameBadOrTakenCodeAndBadCavities() {
        // Lid with code L-1 exists first, so L-1 is taken for the new mold.
        runBlocking { appData.molds.create(MoldDraft("Lid", "L-1")) }
        launchApp()
        openMoldsTab()
        compose.onNodeWithContentDescription(text(Res.string.action_new_mold)).performClick()
        compose.waitForText(text(Res.string.mold_save))

        // The edits build on each other: each one clears the previous error and leads to the next,
        // from an empty name to the code "-c", the taken L-1 and then 0 cavities, and each Save
        // must show its error.
        for ((edit, error) in listOf(
            { } to text(Res.string.error_mold_name_required),
            { field(Res.string.mold_name).performTextInput("Cup"); field(Res.string.mold_code).performTextInput("-c") }
                to text(Res.string.error_mold_code_invalid),
            { field(Res.string.mold_code).performTextReplacement("L-1") } to text(Res.string.error_mold_code_taken, "L-1"),
            { field(Res.string.mold_code).performTextReplacement("C-2"); field(Res.string.mold_cavities).performTextInput("0") }
                to text(Res.string.error_cavity_count),
        )) {
            edit()
            compose.onNodeWithText(text(Res.string.mold_save)).performClick()
            compose.waitForText(error)
        }
        // Every save was refused, so only the seeded Lid exists.
        assertEquals(1, runBlocking { appData.molds.observeMolds().first().size })
    }

    @Test
    fun editsArchivesRestoresAndDeletesMold() {
        runBlocking { appData.molds.create(MoldDraft("Lid", "L-1")) }
        launchApp()
        openMoldsTab()
        openMold("Lid")

        // On the mold detail, index 0 is the top bar's back, 1 is edit and 2 is the overflow menu.
        compose.iconButtons()[1].performClick()
        compose.waitForText(text(Res.string.mold_edit_title))
        // The form shows once the mold has loaded.
        compose.waitForNode(hasText("Lid") and hasSetTextAction())
        field(Res.string.mold_name).performTextReplacement("Lid XL")
        compose.onNodeWithText(text(Res.string.mold_save)).performClick()
        compose.waitGone(text(Res.string.mold_edit_title))
        compose.waitForText("Lid XL")

        menu(Res.string.mold_archive)
        compose.waitForText(text(Res.string.mold_archived_banner))
        // Back on the molds list, the archived mold is hidden and counted in the toggle.
        compose.iconButtons()[0].performClick()
        compose.waitForText(text(Res.string.molds_show_archived, 1))
        compose.onNodeWithText("Lid XL").assertDoesNotExist()
        // Showing archived molds brings Lid XL back.
        compose.onNode(isToggleable()).performClick()
        openMold("Lid XL")

        menu(Res.string.mold_unarchive)
        compose.waitGone(text(Res.string.mold_archived_banner))
        menu(Res.string.mold_delete)
        compose.onNodeWithText(text(Res.string.mold_delete_confirm)).performClick()
        compose.waitForText(text(Res.string.molds_empty))
        assertEquals(0, runBlocking { appData.molds.observeMolds().first().size })
    }

    @Test
    fun moldWithBatchesCannotBeDeleted() {
        runBlocking { appData.batches.create(appData.molds.create(MoldDraft("Lid", "L-1")), "", "Ana", "") }
        launchApp()
        openMoldsTab()
        openMold("Lid")
        // Opens the overflow menu, where delete is disabled because the mold has a batch.
        compose.iconButtons()[2].performClick()
        compose.onNodeWithText(text(Res.string.mold_delete_disabled)).assertIsNotEnabled()
    }

    @Test
    fun searchesMoldsAndFiltersTheirBatches() {
        val codes = runBlocking {
            appData.molds.create(MoldDraft("Lid", "L-1"))
            val door = appData.molds.create(MoldDraft("Door panel", "DP-7"))
            // The first batch is closed and the second stays open, so codes holds the closed code,
            // then the open one.
            val closed = appData.batches.create(door, "", "Ana", "")
            appData.batches.close(closed)
            val open = appData.batches.create(door, "", "Ana", "")
            listOf(closed, open).map { appData.batches.observeBatch(it).first()!!.code }
        }
        launchApp()
        openMoldsTab()

        compose.waitForText("Door panel")
        // Search matches the code regardless of case: "l-1" leaves only Lid.
        compose.onNode(hasSetTextAction()).performTextInput("l-1")
        compose.waitGone("Door panel")
        compose.onNodeWithText("Lid").assertExists()
        // "door" matches Door panel by name and hides Lid.
        compose.onNode(hasSetTextAction()).performTextReplacement("door")
        compose.waitGone("Lid")
        openMold("Door panel")

        // Open is the first filter.
        compose.waitForText(codes[1])
        compose.onNodeWithText(codes[0]).assertDoesNotExist()
        // The Closed filter carries its count, 1.
        compose.onNodeWithText(text(Res.string.filter_closed, 1)).performClick()
        compose.waitGone(codes[1])
        compose.onNodeWithText(codes[0]).assertExists()
        // All shows both batches.
        compose.onNodeWithText(text(Res.string.filter_all)).performClick()
        compose.waitForText(codes[1])
        compose.onNodeWithText(codes[0]).assertExists()
    }

    private fun openMoldsTab() {
        compose.onAllNodesWithText(text(Res.string.nav_molds)).onFirst().performClick()
        // The search hint shows once the molds tab has opened.
        compose.waitForText(text(Res.string.molds_search_hint))
    }

    private fun openMold(name: String) {
        compose.waitForText(name)
        compose.onNodeWithText(name).performClick()
        // status_open appears once the mold's detail has loaded.
        compose.waitForText(text(Res.string.status_open))
    }

    /** Picks [item] from the mold's overflow menu, the last top-bar action. */
    private fun menu(item: StringResource) {
        compose.iconButtons()[2].performClick()
        compose.onNodeWithText(text(item)).performClick()
    }

    private fun field(label: StringResource) = compose.onNode(hasText(text(label)) and hasSetTextAction())

    private fun addField() {
        // The add button can sit below the visible part of the form, so it is scrolled to first.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(text(Res.string.mold_field_add), substring = true))
        compose.onNodeWithText(text(Res.string.mold_field_add), substring = true).performClick()
    }
}
