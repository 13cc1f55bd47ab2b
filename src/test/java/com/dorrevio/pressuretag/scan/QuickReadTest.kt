/*
 * Drives the quick read from Home against simulated boards that the scanner hands out in order.
 * Each read shows the pressure without storing a scan, and reading again takes the next board. The
 * shown value can become the reference pressure, but only inside the allowed band. quickRead must
 * come before useAsZero, since the zero button only exists on the reading screen.
 */
package com.dorrevio.pressuretag.scan

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorrevio.pressuretag.appData
import com.dorrevio.pressuretag.launchApp
import com.dorrevio.pressuretag.nfc.boardImage
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.error_reference_invalid
import com.dorrevio.pressuretag.resources.nav_settings
import com.dorrevio.pressuretag.resources.quick_read
import com.dorrevio.pressuretag.resources.quick_read_again
import com.dorrevio.pressuretag.resources.quick_read_zero
import com.dorrevio.pressuretag.resources.quick_read_zero_done
import com.dorrevio.pressuretag.resources.quick_read_zero_title
import com.dorrevio.pressuretag.resources.settings_operator
import com.dorrevio.pressuretag.text
import com.dorrevio.pressuretag.waitForNode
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
class QuickReadTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun quickReadShowsValuesWithoutSavingReadsAgainAndSetsTheReference() {
        // 95 000 Pa shows as 950.0 mbar, and the second read's 90 000 Pa shows as 900.0.
        val scenario = launchApp(boardImage(1, 20.0, 95_000), boardImage(2, 20.0, 90_000))
        quickRead()
        compose.waitForText("950.0")
        compose.onNodeWithText(text(Res.string.quick_read_again)).performClick()
        compose.waitForText("900.0")
        useAsZero()
        compose.waitForText(text(Res.string.quick_read_zero_done, "900.0 mbar"))
        assertEquals(900.0, runBlocking { appData.settings.observeDisplaySettings().first().referenceHpa }, 0.0)
        // Quick reads store nothing, so the recent scans stay empty even after two reads.
        assertTrue(runBlocking { appData.scans.observeRecentScans(10).first() }.isEmpty())

        // Goes back to Home, then to Settings, where the reference line must show the new value.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText(text(Res.string.nav_settings)).performClick()
        compose.waitForText(text(Res.string.settings_operator))
        compose.waitForNode(hasText("900.0 mbar", substring = true))
    }

    @Test
    fun readingOutsideTheReferenceBandIsRefused() {
        launchApp(boardImage(1, 20.0, 30_000))
        quickRead()
        compose.waitForText("300.0")
        useAsZero()
        compose.waitForText(text(Res.string.error_reference_invalid))
        // 30 000 Pa is 300 hPa, which is outside the band, so the reference keeps the standard
        // 1013.25 hPa.
        assertEquals(1013.25, runBlocking { appData.settings.observeDisplaySettings().first().referenceHpa }, 0.0)
    }

    private fun quickRead() {
        compose.waitForText(text(Res.string.quick_read))
        // Matching only a clickable node keeps the tap unambiguous if the same label shows
        // elsewhere too.
        compose.onNode(hasText(text(Res.string.quick_read)) and hasClickAction()).performClick()
    }

    private fun useAsZero() {
        compose.onNodeWithText(text(Res.string.quick_read_zero)).performClick()
        compose.waitForText(text(Res.string.quick_read_zero_title))
        // The dialog's confirm button has the same text as the button that opened it, so only the
        // node inside the dialog is clicked.
        compose.onNode(hasText(text(Res.string.quick_read_zero)) and hasAnyAncestor(isDialog())).performClick()
    }
}
