package com.dorrevio.pressuretag

import android.content.ContentProvider
import android.content.Intent
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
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
    @Suppress("UNCHECKED_CAST")
    val provider = Class.forName("org.jetbrains.compose.resources.AndroidContextProvider") as Class<ContentProvider>
    Robolectric.setupContentProvider(provider, "com.dorrevio.pressuretag.resources.AndroidContextProvider")
    val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
    if (boards.isNotEmpty()) intent.putExtra("simulateBoards", boards.joinToString(",") { Hex.encode(it, "") })
    return ActivityScenario.launch(intent)
}

/** A text of the app's resources, in the test's locale. */
fun text(res: StringResource, vararg args: Any): String = runBlocking { getString(res, *args) }

/** Waits until [text] shows (screens load their data asynchronously). */
fun ComposeTestRule.waitForText(text: String, timeoutMillis: Long = 5_000) =
    waitUntil(timeoutMillis) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
