/*
 * Holds one PressureTagData per process, built over an Android database driver with IO
 * dispatching.
 */
package com.dorrevio.pressuretag

import android.app.Application
import com.dorrevio.pressuretag.data.PressureTagData
import com.dorrevio.pressuretag.data.createAndroidDriver
import kotlinx.coroutines.Dispatchers

/**
 * Application-scoped DI: creates the database + data layer once per process. The NFC scanner is an
 * Activity dependency, so the Activity owns it and hands it to the shared App.
 */
class PressureTagApplication : Application() {
    /**
     * lazy builds the driver and data on first access; every later access, from any activity,
     * reuses that instance.
     */
    val data: PressureTagData by lazy {
        PressureTagData(createAndroidDriver(this), context = Dispatchers.IO)
    }
}
