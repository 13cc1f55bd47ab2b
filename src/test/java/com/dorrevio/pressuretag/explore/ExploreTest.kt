/*
 * Drives the Explore screen end to end under Robolectric. Data is seeded straight into appData,
 * the app is launched, and the tests search, sort, filter, switch between scan and batch results,
 * and export CSV files through the share sheet. makeScans must run before openExplore, which waits
 * for the two live scans it seeds. Exports are checked by taking the chooser intent Robolectric
 * records and reading the shared file from the cache directory, so share must finish before
 * sharedFile is called.
 */
package com.dorrevio.pressuretag.explore

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dorrevio.pressuretag.MainActivity
import com.dorrevio.pressuretag.appData
import com.dorrevio.pressuretag.click
import com.dorrevio.pressuretag.domain.MoldDraft
import com.dorrevio.pressuretag.domain.NewScan
import com.dorrevio.pressuretag.domain.PressureUnit
import com.dorrevio.pressuretag.domain.ScanValue
import com.dorrevio.pressuretag.launchApp
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.batches_found
import com.dorrevio.pressuretag.resources.explore_filters
import com.dorrevio.pressuretag.resources.explore_mode_batches
import com.dorrevio.pressuretag.resources.explore_mode_scans
import com.dorrevio.pressuretag.resources.explore_newest
import com.dorrevio.pressuretag.resources.explore_no_results
import com.dorrevio.pressuretag.resources.explore_oldest
import com.dorrevio.pressuretag.resources.explore_reset
import com.dorrevio.pressuretag.resources.explore_show_results
import com.dorrevio.pressuretag.resources.export_include_deleted
import com.dorrevio.pressuretag.resources.export_include_raw
import com.dorrevio.pressuretag.resources.export_nothing
import com.dorrevio.pressuretag.resources.export_scope_batch
import com.dorrevio.pressuretag.resources.export_scope_mold
import com.dorrevio.pressuretag.resources.export_scope_results
import com.dorrevio.pressuretag.resources.export_share
import com.dorrevio.pressuretag.resources.export_title
import com.dorrevio.pressuretag.resources.filter_date_today
import com.dorrevio.pressuretag.resources.filter_point
import com.dorrevio.pressuretag.resources.filter_value_number
import com.dorrevio.pressuretag.resources.batch_operator
import com.dorrevio.pressuretag.resources.nav_explore
import com.dorrevio.pressuretag.resources.nav_molds
import com.dorrevio.pressuretag.resources.scan_detail_title
import com.dorrevio.pressuretag.resources.scans_count
import com.dorrevio.pressuretag.resources.status_closed
import com.dorrevio.pressuretag.resources.status_open
import com.dorrevio.pressuretag.resources.value_pressure
import com.dorrevio.pressuretag.text
import com.dorrevio.pressuretag.waitForText
import java.io.File
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.getPluralString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExploreTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /** Batch codes of a housing batch (open; points Gate and Vent) and a cover batch (closed; point Core). */
    private lateinit var housing: String
    private lateinit var cover: String
    /**
     * Set by openExplore, so that a test can press back on the running activity.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    /** FileProvider keeps its roots in a static cache, which would still hold an earlier test's app directory. */
    @Before
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** A point [label] on board [tag] in [batch], with one scan of [hpa] by [operator]; returns the scan id. */
    private suspend fun scan(batch: String, tag: String, label: String, hpa: Double, operator: String): String {
        // The point gets the tag as its board and [label] as its label, so searches by tag or by
        // label can tell the points apart.
        val point = appData.points.addPoint(batch, tag, label)
        return appData.scans.add(NewScan(
            point, tag, byteArrayOf(0x0A, 0x1B), 1, "OK", operator,
            listOf(ScanValue("pressure", hpa, null, "hPa"), ScanValue("temperature", 21.5, null, "°C")),
        ))
    }

    /**
     * Two molds, a scan in each (700 hPa by Ana, 1000 hPa by Bob) and a deleted one; display in kPa.
     * Batches and scans are made a few milliseconds apart, so that their order by time is fixed.
     */
    private fun makeScans() = runBlocking {
        val d = appData
        val h = d.batches.create(d.molds.create(MoldDraft(name = "Housing", code = "H1")), "", "Ana", "")
        Thread.sleep(5)
        val c = d.batches.create(d.molds.create(MoldDraft(name = "Cover", code = "C1")), "", "Bob", "")
        // The Vent scan is made first and deleted at once, so it is the oldest and only shows when
        // deleted scans are included.
        d.scans.delete(scan(h, "04A2", "Vent", 900.0, "Ana"))
        Thread.sleep(5)
        scan(h, "04A1", "Gate", 700.0, "Ana")
        Thread.sleep(5)
        scan(c, "04B1", "Core", 1000.0, "Bob")
        d.batches.close(c)
        // With kPa, the stored 700, 900 and 1000 hPa show as 70, 90 and 100 on screen and in
        // exports.
        d.settings.setPressureUnit(PressureUnit.KPa)
        // Batch codes come from the repository, so they are read back for the tests to search and
        // click by.
        housing = d.batches.observeBatch(h).first()!!.code
        cover = d.batches.observeBatch(c).first()!!.code
    }

    /**
     * The count is passed both as the plural quantity and as the format argument, so 2 gives the
     * filled-in text for two scans.
     */
    private fun plural(res: PluralStringResource, n: Int) = runBlocking { getPluralString(res, n, n) }

    /**
     * Matches the whole text rather than a substring, so a longer label containing the same words
     * does not end the wait.
     */
    private fun waitForExact(text: String) = compose.waitUntil(5_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * The top edge of the first node containing [text]. A smaller value means higher on screen,
     * which is how list order is compared.
     */
    private fun top(text: String) =
        compose.onAllNodesWithText(text, substring = true).onFirst().fetchSemanticsNode().boundsInRoot.top

    /** Clicks an icon-only button (no text, no description), counted from the last one (the top bar's end). */
    private fun clickIconButton(fromEnd: Int = 0) {
        val buttons = compose.onAllNodes(
            SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasClickAction() and
                SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and
                SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription),
        )
        // fromEnd = 0 picks the last such button, and 1 picks the one before it.
        buttons[buttons.fetchSemanticsNodes().size - 1 - fromEnd].performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun openExplore() {
        scenario = launchApp()
        compose.click(text(Res.string.nav_explore))
        // Two scans are live after makeScans, so this count shows that the list has loaded.
        waitForExact(plural(Res.plurals.scans_count, 2))
    }

    /** The file the last share sheet was given: the chooser's stream, read from the shared cache. */
    private fun sharedFile(): File {
        val chooser = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/csv", send.type)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The last segment of the shared Uri is the file name inside the shared cache directory.
        return File(context.cacheDir, "shared").resolve(uri.lastPathSegment!!)
    }

    private fun share() {
        compose.click(text(Res.string.export_share))
        // Waits for the export sheet to close after sharing, before the chooser is inspected.
        compose.waitUntil(5_000) { compose.onAllNodesWithText(text(Res.string.export_title)).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun searchesSortsFiltersAndOpensResults() {
        makeScans()
        openExplore()

        // Only Core's scan matches "core", regardless of case.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("core")
        waitForExact(plural(Res.plurals.scans_count, 1))
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextClearance()
        waitForExact(plural(Res.plurals.scans_count, 2))
        // The default is newest first, and the cover scan was made last.
        assertTrue(top(cover) < top(housing))
        compose.click(text(Res.string.explore_newest))
        waitForExact(text(Res.string.explore_oldest))
        // After switching to oldest first the order flips.
        compose.waitUntil(5_000) { top(housing) < top(cover) }

        // The sheet: every control applies at once; the value is entered in kPa (80 kPa = 800 hPa).
        compose.click(text(Res.string.explore_filters))
        compose.click(text(Res.string.filter_date_today))
        compose.click("Housing")
        // Today's date plus the Housing mold leaves only the 700 hPa Gate scan.
        waitForExact(plural(Res.plurals.scans_count, 1))
        compose.onNode(hasSetTextAction() and hasText(text(Res.string.filter_value_number), substring = true))
            .performScrollTo().performTextInput("80")
        // 80 kPa is 800 hPa. The default comparison drops the 700 hPa scan, as the chip's " >"
        // below shows, so nothing is left.
        waitForExact(text(Res.string.explore_no_results))
        compose.click(text(Res.string.explore_show_results))

        // Chips come off one by one: value, mold, date.
        compose.click(text(Res.string.value_pressure) + " >", substring = true)
        waitForExact(plural(Res.plurals.scans_count, 1))
        compose.click("Housing")
        waitForExact(plural(Res.plurals.scans_count, 2))
        compose.click(text(Res.string.filter_date_today))
        // With the last chip gone, the filters button reads its plain label again.
        waitForExact(text(Res.string.explore_filters))

        compose.click(text(Res.string.explore_filters))
        compose.click(text(Res.string.status_closed))
        // Only the cover batch is closed.
        waitForExact(plural(Res.plurals.scans_count, 1))
        compose.click(text(Res.string.explore_reset))
        waitForExact(plural(Res.plurals.scans_count, 2))
        compose.onNode(hasSetTextAction() and hasText(text(Res.string.batch_operator))).performTextInput("bob")
        // Operator search ignores case: "bob" finds Bob's scan.
        waitForExact(plural(Res.plurals.scans_count, 1))
        compose.click(text(Res.string.explore_reset))
        val point = compose.onNode(hasSetTextAction() and hasText(text(Res.string.filter_point)))
        point.performTextInput("gate")
        waitForExact(plural(Res.plurals.scans_count, 1))
        // A bare digit is no tag: both tags hold a 1, yet no point is labelled or numbered "1".
        point.performTextClearance()
        point.performTextInput("1")
        waitForExact(text(Res.string.explore_no_results))
        point.performTextClearance()
        // A full tag does match, in any case: "04b1" finds the Core point.
        point.performTextInput("04b1")
        waitForExact(plural(Res.plurals.scans_count, 1))
        compose.click(text(Res.string.explore_reset))
        compose.click(text(Res.string.export_include_deleted))
        // Including deleted scans adds the Vent scan, giving three.
        waitForExact(plural(Res.plurals.scans_count, 3))
        compose.click(text(Res.string.explore_show_results))

        compose.click(text(Res.string.explore_mode_batches))
        // Both batches show in batch mode.
        waitForExact(plural(Res.plurals.batches_found, 2))
        compose.click(housing)
        // Vent appears only in the housing batch's detail, so this shows that the detail opened.
        compose.waitForText("Vent")
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.click(text(Res.string.explore_mode_scans))
        compose.click("Gate")
        // The detail title is formatted with an empty argument and trimmed, which leaves its fixed
        // text to wait for.
        compose.waitForText(text(Res.string.scan_detail_title, "").trim())
    }

    @Test
    fun unreadableValueSetsNoFilter() {
        makeScans()
        openExplore()
        compose.click(text(Res.string.explore_filters))
        val value = compose.onNode(hasSetTextAction() and hasText(text(Res.string.filter_value_number), substring = true))
        value.performScrollTo().performTextInput("80")
        // 80 kPa alone keeps only the 1000 hPa scan.
        waitForExact(plural(Res.plurals.scans_count, 1))
        value.performTextInput("x")
        // The entry becomes "80x", which does not parse, so the value filter is dropped and both
        // scans return.
        waitForExact(plural(Res.plurals.scans_count, 2))
        compose.click(text(Res.string.explore_show_results))
        // No chip is left after the sheet closes.
        waitForExact(text(Res.string.explore_filters))
    }

    @Test
    fun exportsResultsMoldAndBatchAsCsv() {
        makeScans()
        val default = Locale.getDefault()
        // A German locale makes the CSV use a decimal comma, as in "21,5". The previous default is
        // restored in finally.
        Locale.setDefault(Locale.GERMANY)
        try {
            openExplore()
            // Explore: the results, with deleted scans and without raw payload.
            clickIconButton()
            waitForExact(text(Res.string.export_scope_results, 2))
            // Toggling both options leaves the raw column out and brings the deleted Vent scan in.
            compose.click(text(Res.string.export_include_raw))
            compose.click(text(Res.string.export_include_deleted))
            share()
            // The file starts with a byte order mark, which is removed before the header is
            // compared.
            val lines = sharedFile().readText().removePrefix("\uFEFF").trimEnd().lines()
            // The header plus Core, Gate and the deleted Vent scan.
            assertEquals(4, lines.size)
            assertTrue(lines[0], lines[0].startsWith("mold_name;mold_code;batch_id;"))
            assertTrue(lines[0], "pressure (kPa);temperature (°C);note;deleted_at" in lines[0] && "raw_payload_hex" !in lines[0])
            // Rows are newest first, so Cover's scan comes first. 1000 hPa shows as 100 kPa, and
            // 21.5 °C as 21,5 under the German locale.
            assertTrue(lines[1], lines[1].startsWith("Cover;C1;$cover;closed;") && ";Core;1;04B1;Bob;" in lines[1] && ";100;21,5;" in lines[1])
            // Vent is the oldest and ends the file; its 900 hPa shows as 90.
            assertTrue(lines[3], ";Vent;" in lines[3] && ";90;" in lines[3])

            // A mold's detail: its scans, with the raw payload.
            compose.click(text(Res.string.nav_molds))
            compose.click("Housing")
            compose.waitForText(text(Res.string.status_open))
            // On the mold detail the last icon opens a menu, and its export item opens the sheet.
            clickIconButton()
            compose.click(text(Res.string.export_title))
            waitForExact(text(Res.string.export_scope_mold, "Housing"))
            share()
            val mold = sharedFile()
            assertEquals("H1-scans.csv", mold.name)
            val moldLines = mold.readText().trimEnd().lines()
            // The header plus Gate only: the deleted Vent scan is not part of this export.
            assertEquals(2, moldLines.size)
            // The row ends with the payload 0A 1B in hex, so raw data is included in this export.
            assertTrue(moldLines[1], moldLines[1].endsWith(";0A1B") && ";Gate;" in moldLines[1])

            // A batch's detail.
            compose.click(housing)
            compose.waitForText("Vent")
            // On the batch detail, export is the second icon from the end.
            clickIconButton(fromEnd = 1)
            waitForExact(text(Res.string.export_scope_batch, housing))
            compose.click(text(Res.string.export_include_deleted))
            share()
            val batch = sharedFile()
            assertEquals("$housing.csv", batch.name)
            // With deleted scans included: header, Gate and Vent.
            assertEquals(3, batch.readText().trimEnd().lines().size)
        } finally {
            Locale.setDefault(default)
        }
    }

    @Test
    fun nothingToExportSaysSo() {
        makeScans()
        openExplore()
        // No scan matches, so the export has nothing to write.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("nothing like this")
        waitForExact(text(Res.string.explore_no_results))
        clickIconButton()
        compose.click(text(Res.string.export_share))
        waitForExact(text(Res.string.export_nothing))
        // No chooser activity was started.
        assertEquals(null, shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity)
    }
}
