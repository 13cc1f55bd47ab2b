/*
 * Checks that each display setting written through the settings repository comes back from its
 * observe flow, starting from the defaults of DisplaySettings. The test sets every value and reads
 * them all back. It then checks that an out-of-range reference is refused, and that clearing the
 * reference returns to the default value while the other choices stay.
 */
package com.dorrevio.pressuretag.data

import com.dorrevio.pressuretag.appData
import com.dorrevio.pressuretag.domain.DisplaySettings
import com.dorrevio.pressuretag.domain.DomainError
import com.dorrevio.pressuretag.domain.PressureMode
import com.dorrevio.pressuretag.domain.PressureUnit
import com.dorrevio.pressuretag.domain.TemperatureUnit
import com.dorrevio.pressuretag.domain.ThemeMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsRepositoryTest {
    private val settings = appData.settings

    @Test
    fun settingsAreStoredAndReadBack() = runBlocking {
        assertEquals(DisplaySettings(), settings.observeDisplaySettings().first())

        settings.setPressureUnit(PressureUnit.Bar)
        settings.setTemperatureUnit(TemperatureUnit.Fahrenheit)
        settings.setPressureMode(PressureMode.Gauge)
        settings.setPressureReference(1000.0)
        settings.setThemeMode(ThemeMode.Dark)
        // Leading and trailing spaces are trimmed: "  Ana " reads back as "Ana".
        settings.setOperatorName("  Ana ")
        settings.setShowDeletedScans(true)

        val display = settings.observeDisplaySettings().first()
        // Setting a reference stamps referenceSetAt with a time the test cannot predict, so it is
        // only checked for presence and is blanked before the comparison.
        assertNotNull(display.referenceSetAt)
        val chosen = DisplaySettings(PressureUnit.Bar, TemperatureUnit.Fahrenheit, PressureMode.Gauge, 1000.0)
        assertEquals(chosen, display.copy(referenceSetAt = null))
        assertEquals(ThemeMode.Dark, settings.observeThemeMode().first())
        assertEquals("Ana", settings.observeOperatorName().first())
        assertEquals(true, settings.observeShowDeletedScans().first())

        // 1500 hPa is refused with ReferenceInvalid, while 1000 hPa was accepted above.
        assertRefused(DomainError.ReferenceInvalid) { settings.setPressureReference(1500.0) }
        settings.setPressureReference(null)
        // chosen has a null referenceSetAt, so this also shows that clearing the reference clears
        // its timestamp.
        assertEquals(chosen.copy(referenceHpa = DisplaySettings().referenceHpa), settings.observeDisplaySettings().first())
    }
}
