package com.dorrevio.pressuretag

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.dorrevio.pressuretag.nfc.AndroidNfcScanner
import java.text.DecimalFormatSymbols
import java.util.Locale

class MainActivity : ComponentActivity() {

    private val filePicker = AndroidFilePicker(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge: draw behind the (now transparent) status/nav bars.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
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
        val data = (application as PressureTagApplication).data
        setContent { App(data = data, platform = platform) }
    }
}
