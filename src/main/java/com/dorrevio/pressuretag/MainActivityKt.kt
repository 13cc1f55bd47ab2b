package com.dorrevio.pressuretag

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.dorrevio.pressuretag.nfc.Hex
import com.dorrevio.pressuretag.nfc.SimulatedNfcScanner

internal fun simulatedScanner(activity: Activity): SimulatedNfcScanner? {
    // Only honour the development back-door on debug builds.
    val debuggable = (activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    val hex = activity.intent.getStringExtra("simulateBoards")
    val boards = hex?.split(',')?.filter { it.isNotBlank() }
    return if (debuggable && !boards.isNullOrEmpty())
        SimulatedNfcScanner(boards.map { Hex.decode(it) })
    else null
}

@Suppress("DEPRECATION")
internal fun openLanguageSettings(activity: Activity) {
    val intent =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent(
                Settings.ACTION_APP_LOCALE_SETTINGS,
                Uri.fromParts("package", activity.packageName, null),
            )
        } else {
            Intent(Settings.ACTION_LOCALE_SETTINGS)
        }
    activity.startActivity(intent)
}
