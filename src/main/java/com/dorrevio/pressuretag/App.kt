/*
 * Reads the saved theme mode from settings, resolves it to a dark flag, pushes that flag to the
 * platform's system bars, and renders the navigation host inside the matching theme with a
 * tap-to-clear-focus layer around it.
 */
package com.dorrevio.pressuretag

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import com.dorrevio.pressuretag.data.PressureTagData
import com.dorrevio.pressuretag.domain.ThemeMode
import com.dorrevio.pressuretag.navigation.PressureTagNavHost
import com.dorrevio.pressuretag.theme.PressureTagTheme

/**
 * Root app Composable. Picks light or dark from the settings' theme mode and syncs the system bar style.
 */
@Composable
fun App(data: PressureTagData, platform: Platform) {
    // remember keeps one flow across recompositions so collection is not restarted; System is
    // shown until the first value arrives.
    val themeMode by remember { data.settings.observeThemeMode() }
        .collectAsState(initial = ThemeMode.System)
    val dark = when (themeMode) {
        ThemeMode.System -> isSystemInDarkTheme()
        ThemeMode.Light -> false
        ThemeMode.Dark -> true
    }
    // Reruns whenever either key changes: System mode on a dark device gives (true, true), while
    // Dark mode gives (true, false).
    LaunchedEffect(dark, themeMode) {
        val follow = themeMode == ThemeMode.System
        platform.applyDarkSystemBars(dark, follow)
    }

    // Captured here so the tap handler below can clear focus.
    val focusManager = LocalFocusManager.current

    PressureTagTheme(dark = dark) {
        Box(
            Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // Global: a tap anywhere not consumed by a child clears focus.
                    detectTapGestures(onTap = { focusManager.clearFocus() })
                },
        ) {
            PressureTagNavHost(data = data, platform = platform)
        }
    }
}
