/*
 * Drives the whole app through its bottom navigation. The test launches the app with no simulated
 * boards and waits for Home's empty state. It then clicks each tab in turn and waits for a text
 * that only that tab's screen shows.
 */
package com.dorrevio.pressuretag

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.app_name
import com.dorrevio.pressuretag.resources.explore_search_hint
import com.dorrevio.pressuretag.resources.home_no_molds
import com.dorrevio.pressuretag.resources.molds_search_hint
import com.dorrevio.pressuretag.resources.nav_explore
import com.dorrevio.pressuretag.resources.nav_home
import com.dorrevio.pressuretag.resources.nav_molds
import com.dorrevio.pressuretag.resources.nav_settings
import com.dorrevio.pressuretag.resources.settings_operator
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun startsOnHomeAndEachTabOpensItsScreen() {
        launchApp()
        compose.waitForText(text(Res.string.app_name))
        compose.waitForText(text(Res.string.home_no_molds))
        // Each pair is a tab label and a text proving its screen opened. Home comes last, so the
        // loop also checks that going back to the first tab works.
        for ((tab, shown) in listOf(
            Res.string.nav_molds to Res.string.molds_search_hint,
            Res.string.nav_explore to Res.string.explore_search_hint,
            Res.string.nav_settings to Res.string.settings_operator,
            Res.string.nav_home to Res.string.home_no_molds,
        )) {
            // The tab label may match more than one node, so the first match is clicked instead of
            // asserting a single one.
            compose.onAllNodesWithText(text(tab)).onFirst().performClick()
            compose.waitForText(text(shown))
        }
    }
}
