package com.dorrevio.pressuretag

import com.dorrevio.pressuretag.nfc.NfcScanner

/**
 * Platform capabilities injected into the shared [App] root composable.
 */
class Platform(
    /** NFC scanner. */
    val nfcScanner: NfcScanner,
    /** Hands an export to the OS's share flow. */
    val sharer: Sharer,
    /**
     * Returns the decimal separator implied by the device locale.
     */
    val decimalSeparator: () -> Char,
    /**
     * Opens a system file picker on demand.
     */
    val filePicker: FilePicker,
    /**
     * Opens the OS app-language settings (per-app locale picker / system language settings) so the
     * user can change the app's language at runtime.
     */
    val openLanguageSettings: () -> Unit,
    /**
     * Recolours the system status/nav bars to match the in-app theme. Params: (isDark, followsSystem).
     * Default is a no-op.
     */
    val applyDarkSystemBars: (Boolean, Boolean) -> Unit = { _, _ -> },
)
