/*
 * Shared helpers the UI tests use to start the app, reach its data, and wait for or click
 * on-screen text. launchApp installs the resources provider that text() needs to read string
 * assets, so tests call it before reading texts. The wait helpers poll the semantics tree until a
 * match appears, and click builds on waitForNode so that a row far down a list is scrolled to
 * before its action runs.
 */
package com.dorrevio.pressuretag

import android.content.ContentProvider
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dorrevio.pressuretag.data.PressureTagData
import com.dorrevio.pressuretag.nfc.Hex
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.robolectric.Robolectric

/** The app's data, as the running app holds it. */
val appData: PressureTagData
    get() = ApplicationProvider.getApplicationContext<PressureTagApplication>().data

/**
 * Starts the app as Android would: the resources library's manifest provider first (Robolectric
 * installs none), then MainActivity, with [boards] handed to its simulated scanner.
 */
fun launchApp(vararg boards: ByteArray): ActivityScenario<MainActivity> {
    // Class.forName returns Class<*>, so the cast to Class<ContentProvider> cannot be checked.
    @Suppress("UNCHECKED_CAST")
    val provider = Class.forName("org.jetbrains.compose.resources.AndroidContextProvider") as Class<ContentProvider>
    // Robolectric creates the provider, attaches it under this authority and runs its onCreate.
    Robolectric.setupContentProvider(provider, "com.dorrevio.pressuretag.resources.AndroidContextProvider")
    val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
    // All boards go in one extra: each image is hex-encoded with no separator and the images are
    // joined by commas, so [0x01, 0x02] and [0x10] give "0102,10". With no boards the extra is
    // left out.
    if (boards.isNotEmpty()) intent.putExtra("simulateBoards", boards.joinToString(",") { Hex.encode(it, "") })
    return ActivityScenario.launch(intent)
}

/** A text of the app's resources, in the test's locale. */
fun text(res: StringResource, vararg args: Any): String = runBlocking { getString(res, *args) }

/** Waits until [text] shows (screens load their data asynchronously). */
fun ComposeTestRule.waitForText(text: String, timeoutMillis: Long = 5_000) =
    waitUntil(timeoutMillis) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

/**
 * Waits until a node matching [matcher] shows, scrolling the screen's list to it where the list has
 * not composed it (a row further down, or one that loads after the screen's title).
 */
fun ComposeTestRule.waitForNode(matcher: SemanticsMatcher) = waitUntil(5_000) {
    // Passes once a match is composed. Otherwise it asks the first scrollable node to scroll to
    // the matcher, and a successful scroll counts as found. A failure, such as no list or no such
    // item yet, is swallowed by runCatching, and the wait polls again until the 5 s limit.
    onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() ||
        runCatching { onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(matcher) }.isSuccess
}

/**
 * Clicks the first node showing [text] once it shows, through the node's own action: a row scrolled
 * into view may still lie under the bottom bar.
 */
fun ComposeTestRule.click(text: String, substring: Boolean = false) {
    // The wait also scrolls the row into composition, so the lookup below can find it.
    waitForNode(hasText(text, substring))
    onAllNodesWithText(text, substring).onFirst().performSemanticsAction(SemanticsActions.OnClick)
}
