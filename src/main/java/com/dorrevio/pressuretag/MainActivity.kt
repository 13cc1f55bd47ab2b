/*
 * Builds the Android Platform (NFC scanner, sharing, locale decimal separator, file picker,
 * language settings, system-bar styling) and hands it, with the process-wide data layer, to the
 * App composable. Debuggable builds launched with a "simulateBoards" extra get a simulated scanner
 * instead of the real one.
 */
package com.dorrevio.pressuretag

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.dorrevio.pressuretag.nfc.AndroidNfcScanner
import com.dorrevio.pressuretag.nfc.Hex
import com.dorrevio.pressuretag.nfc.SimulatedNfcScanner
import java.text.DecimalFormatSymbols
import java.util.Locale

class MainActivity : ComponentActivity() {

    /**
     * Created as a field initializer, so it already exists when onCreate runs.
     */
    private val filePicker = AndroidFilePicker(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge: draw behind the (now transparent) status/nav bars.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // decimalSeparator is a lambda, so each call reads the current default locale and picks up
        // locale changes without rebuilding Platform.
        val platform = Platform(
            nfcScanner = simulatedScanner(this) ?: AndroidNfcScanner(this),
            sharer = AndroidSharer(this),
            decimalSeparator = {
                DecimalFormatSymbols.getInstance(Locale.getDefault()).decimalSeparator
            },
            filePicker = filePicker,
            openLanguageSettings = { openLanguageSettings(this) },
            applyDarkSystemBars = { isDark, _ ->
                val style = if (isDark) SystemBarStyle.dark(Color.TRANSPARENT)
                    else SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
                enableEdgeToEdge(
                    statusBarStyle = style,
                    navigationBarStyle = style,
                )
            },
        )
        // The cast needs the manifest to name PressureTagApplication, or it throws
        // ClassCastException.
        val data = (application as PressureTagApplication).data
        setContent { App(data = data, platform = platform) }
    }
}

/**
 * Returns null unless the app is debuggable and the extra holds at least one non-blank
 * comma-separated entry; each entry becomes one board via Hex.decode.
 */
internal fun simulatedScanner(activity: Activity): SimulatedNfcScanner? {
    // Only honour the development back-door on debug builds.
    val debuggable = (activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    val hex = activity.intent.getStringExtra("simulateBoards")
    // For "X,,Y", the blank middle piece is dropped, leaving two boards.
    val boards = hex?.split(',')?.filter { it.isNotBlank() }
    // isNullOrEmpty covers both a missing extra and one made only of commas or blanks.
    return if (debuggable && !boards.isNullOrEmpty())
        SimulatedNfcScanner(boards.map { Hex.decode(it) })
    else null
}

@Suppress("DEPRECATION")
internal fun openLanguageSettings(activity: Activity) {
    // On API 33+ this opens this package's per-app language page; older versions open the
    // system-wide language settings.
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
