/*
 * Exercises the settings screen end to end. It covers the operator name, the language hand-off,
 * theme and status bars, units, pressure mode and reference, showing deleted scans, and creating
 * and restoring a backup. Data is seeded through appData before launch. openSettings must run
 * first, because it sets the activity scenario that the window and file-picker helpers use. until
 * polls the store after the UI idles. Robolectric shadows catch outgoing intents: the share is
 * read from the application's started activities, and the picker is answered by writing a file and
 * returning it as the activity result.
 */
package com.dorrevio.pressuretag.settings

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.core.content.FileProvider
import androidx.core.view.WindowCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dorrevio.pressuretag.MainActivity
import com.dorrevio.pressuretag.appData
import com.dorrevio.pressuretag.click
import com.dorrevio.pressuretag.domain.MoldDraft
import com.dorrevio.pressuretag.domain.NewScan
import com.dorrevio.pressuretag.domain.PressureMode
import com.dorrevio.pressuretag.domain.ScanValue
import com.dorrevio.pressuretag.domain.ThemeMode
import com.dorrevio.pressuretag.launchApp
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.action_cancel
import com.dorrevio.pressuretag.resources.action_new_batch
import com.dorrevio.pressuretag.resources.action_save
import com.dorrevio.pressuretag.resources.backup_create
import com.dorrevio.pressuretag.resources.backup_invalid
import com.dorrevio.pressuretag.resources.backup_restore
import com.dorrevio.pressuretag.resources.backup_restore_confirm
import com.dorrevio.pressuretag.resources.backup_restore_title
import com.dorrevio.pressuretag.resources.backup_restored
import com.dorrevio.pressuretag.resources.error_reference_invalid
import com.dorrevio.pressuretag.resources.mode_gauge
import com.dorrevio.pressuretag.resources.nav_explore
import com.dorrevio.pressuretag.resources.nav_molds
import com.dorrevio.pressuretag.resources.nav_settings
import com.dorrevio.pressuretag.resources.settings_language
import com.dorrevio.pressuretag.resources.settings_operator
import com.dorrevio.pressuretag.resources.settings_reference_edit
import com.dorrevio.pressuretag.resources.settings_reference_reset
import com.dorrevio.pressuretag.resources.settings_reference_set
import com.dorrevio.pressuretag.resources.settings_reference_standard
import com.dorrevio.pressuretag.resources.settings_show_deleted
import com.dorrevio.pressuretag.resources.settings_version
import com.dorrevio.pressuretag.resources.theme_dark
import com.dorrevio.pressuretag.resources.theme_light
import com.dorrevio.pressuretag.text
import com.dorrevio.pressuretag.waitForNode
import com.dorrevio.pressuretag.waitForText
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * openSettings sets this, so lightStatusBars and pickFile only work after the app is open.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    /** Mold Housing (H1) with a batch, one scan of 1000 hPa and 20 °C and one deleted scan by Eve; returns the batch code. */
    private fun makeScan(): String = runBlocking {
        // Both scans carry the same values. Eve's scan is added first and deleted at once, so only
        // Bob's stays live.
        val batch = appData.batches.create(appData.molds.create(MoldDraft(name = "Housing", code = "H1")), "", "Bob", "")
        val point = appData.points.addPoint(batch, "04A1", "Gate")
        for (operator in listOf("Eve", "Bob")) appData.scans.add(NewScan(
            point, "04A1", byteArrayOf(1), 1, "OK", operator,
            listOf(ScanValue("pressure", 1000.0, null, "hPa"), ScanValue("temperature", 20.0, null, "°C")),
        )).also { if (operator == "Eve") appData.scans.delete(it) }
        appData.batches.observeBatch(batch).first()!!.code
    }

    private fun openSettings() {
        scenario = launchApp()
        compose.click(text(Res.string.nav_settings))
        // The operator field shows that the settings screen has appeared.
        compose.waitForText(text(Res.string.settings_operator))
    }

    /** Waits until the screen's list, scrolled to it, shows [text]. */
    private fun see(text: String) = compose.waitForNode(hasText(text, substring = true))

    /**
     * Lets the UI settle on each poll, then runs the suspend condition blocking, for up to 5
     * seconds.
     */
    private fun until(condition: suspend () -> Boolean) = compose.waitUntil(5_000) {
        compose.waitForIdle()
        runBlocking { condition() }
    }

    private fun lightStatusBars(): Boolean {
        var light = false
        // The window's insets controller reports whether the status bars use the light appearance.
        scenario.onActivity { light = WindowCompat.getInsetsController(it.window, it.window.decorView).isAppearanceLightStatusBars }
        return light
    }

    private val application get() = ApplicationProvider.getApplicationContext<Application>()

    /** FileProvider keeps its roots in a static cache, which would still hold an earlier test's app directory. */
    @Before
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Answers the system file picker with [content], as a file the user picked. */
    private fun pickFile(content: String) {
        compose.click(text(Res.string.backup_restore))
        var request: Intent? = null
        // The picker request appears only after the click is processed, so the activity is polled
        // until it has started an activity for a result.
        compose.waitUntil(5_000) {
            compose.waitForIdle()
            scenario.onActivity { request = shadowOf(it).peekNextStartedActivityForResult()?.intent }
            request != null
        }
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request!!.action)
        // The pending request is taken off the queue so that a later pick waits for a fresh one.
        // The file is written into the app's files directory and returned as the picked document.
        scenario.onActivity { activity ->
            shadowOf(activity).nextStartedActivityForResult
            val file = File(activity.filesDir, "picked.json").apply { writeText(content) }
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
    }

    @Test
    fun settingsApplyAcrossTheApp() {
        val batch = makeScan()
        openSettings()

        compose.onNode(hasSetTextAction() and hasText(text(Res.string.settings_operator))).performTextInput("Ana")
        // Typing is saved in the background, so the store is polled for the new name.
        until { appData.settings.observeOperatorName().first() == "Ana" }
        compose.click(text(Res.string.settings_language))
        // The language entry hands off to the system's per-app language screen.
        assertEquals(Settings.ACTION_APP_LOCALE_SETTINGS, shadowOf(application).nextStartedActivity.action)

        compose.click(text(Res.string.theme_dark))
        // The dark theme must also take the status bars off the light appearance, and the light
        // theme must bring it back.
        until { appData.settings.observeThemeMode().first() == ThemeMode.Dark && !lightStatusBars() }
        compose.click(text(Res.string.theme_light))
        until { appData.settings.observeThemeMode().first() == ThemeMode.Light && lightStatusBars() }

        compose.click("kPa")
        compose.click("°F")
        compose.click(text(Res.string.mode_gauge))
        compose.click(text(Res.string.settings_reference_edit))
        // The field names the unit once the screen has the new display settings.
        val reference = hasSetTextAction() and hasText("kPa", substring = true)
        compose.waitForNode(reference)
        compose.onNode(reference).apply {
            performTextClearance()
            // 95 kPa is 950 hPa, which is the value checked in the store below.
            performTextInput("95")
        }
        compose.click(text(Res.string.action_save))
        // The confirmation's last argument is empty, so the trailing space is trimmed before
        // matching.
        see(text(Res.string.settings_reference_set, "95.00 kPa", "").trimEnd())
        until {
            appData.settings.observeDisplaySettings().first()
                .let { it.pressureMode == PressureMode.Gauge && kotlin.math.abs(it.referenceHpa - 950.0) < 1e-6 }
        }

        compose.click(text(Res.string.settings_show_deleted))
        until { appData.settings.observeShowDeletedScans().first() }
        see(text(Res.string.settings_version, APP_VERSION))

        // Values elsewhere follow: 1000 hPa against 950 hPa is 5 kPa gauge; 20 °C is 68 °F.
        compose.click(text(Res.string.nav_explore))
        compose.waitForText("5.00")
        compose.waitForText("68.0")
        compose.click(text(Res.string.nav_settings))
        compose.click(text(Res.string.settings_reference_reset))
        // The reset message is matched by its fixed part, trimmed of the space left by the empty
        // argument.
        see(text(Res.string.settings_reference_standard, "").trim())

        // The batch lists its deleted scan; the operator name is filled into a new batch.
        compose.click(text(Res.string.nav_molds))
        compose.click("Housing")
        compose.click(batch)
        // Eve's scan is deleted, so it shows only because showing deleted scans is on.
        see("Eve")
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.click(text(Res.string.action_new_batch))
        compose.waitForText("Ana")
    }

    @Test
    fun referenceOutsideTheBandIsRefused() {
        openSettings()
        compose.click(text(Res.string.settings_reference_edit))
        compose.onNode(hasSetTextAction() and hasText("mbar", substring = true)).apply {
            performTextClearance()
            performTextInput("300")
        }
        compose.click(text(Res.string.action_save))
        compose.waitForText(text(Res.string.error_reference_invalid))
        // 300 mbar lies outside the band, and referenceSetAt staying null shows that no reference
        // was saved.
        assertEquals(null, runBlocking { appData.settings.observeDisplaySettings().first().referenceSetAt })
    }

    @Test
    fun backupIsSharedAndRestoredFromAPickedFile() {
        makeScan()
        openSettings()
        compose.click(text(Res.string.backup_create))
        // Sharing starts an activity from the application context, so the test polls until one is
        // queued.
        compose.waitUntil(5_000) { compose.waitForIdle(); shadowOf(application).peekNextStartedActivity() != null }
        @Suppress("DEPRECATION")
        val send = shadowOf(application).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/json", send.type)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The URI's last segment names the file in the cache's shared directory, from which the
        // test reads the written JSON.
        val backup = File(application.cacheDir, "shared").resolve(uri.lastPathSegment!!).readText()
        // The backup text doubles as the failure message, and it must hold format 1 and the H1
        // mold code.
        assertTrue(backup, "\"format\":1" in backup && "\"code\":\"H1\"" in backup)

        // A mold created after the backup lets the test tell whether a restore replaced the data.
        runBlocking { appData.molds.create(MoldDraft(name = "Cover", code = "C1")) }
        suspend fun moldCodes() = appData.molds.observeMolds().first().map { it.code }.sorted()

        pickFile(backup)
        compose.waitForText(text(Res.string.backup_restore_title))
        // The summary counts both scans, including the deleted one.
        compose.waitForText("1 molds, 1 batches, 1 points and 2 scans")
        compose.click(text(Res.string.action_cancel))
        // Cancelling leaves the data unchanged, C1 included.
        assertEquals(listOf("C1", "H1"), runBlocking { moldCodes() })

        pickFile(backup)
        compose.click(text(Res.string.backup_restore_confirm))
        compose.waitForText(text(Res.string.backup_restored))
        // Restoring replaces the molds with the backup's, so C1 disappears.
        until { moldCodes() == listOf("H1") }
    }

    @Test
    fun fileThatIsNotABackupIsRefused() {
        openSettings()
        // A JSON object that is not a backup must be refused.
        pickFile("{\"app\":\"other\"}")
        compose.waitForText(text(Res.string.backup_invalid))
    }
}
