/*
 * Pairs each persisted preference with an observing Flow and a suspend setter; the units, pressure
 * mode and pressure reference are read together as one DisplaySettings stream but written one
 * setting at a time.
 */
package com.dorrevio.pressuretag.domain

import kotlinx.coroutines.flow.Flow

/** Persisted user preferences. */
interface SettingsRepository {
    fun observeDisplaySettings(): Flow<DisplaySettings>

    suspend fun setTemperatureUnit(unit: TemperatureUnit)
    suspend fun setPressureUnit(unit: PressureUnit)
    suspend fun setPressureMode(mode: PressureMode)
    /**
     * Takes a value in hPa; null is accepted.
     */
    suspend fun setPressureReference(hpa: Double?)

    fun observeThemeMode(): Flow<ThemeMode>
    suspend fun setThemeMode(mode: ThemeMode)

    /** Remembered operator name. */
    fun observeOperatorName(): Flow<String>

    suspend fun setOperatorName(name: String)

    /** Whether deleted scans are shown in lists. */
    fun observeShowDeletedScans(): Flow<Boolean>

    suspend fun setShowDeletedScans(show: Boolean)
}
