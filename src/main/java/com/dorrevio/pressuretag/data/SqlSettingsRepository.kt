package com.dorrevio.pressuretag.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOneOrNull
import com.dorrevio.pressuretag.data.db.PressureTagDatabase
import com.dorrevio.pressuretag.domain.AppClock
import com.dorrevio.pressuretag.domain.DisplaySettings
import com.dorrevio.pressuretag.domain.DomainError
import com.dorrevio.pressuretag.domain.PressureMode
import com.dorrevio.pressuretag.domain.PressureUnit
import com.dorrevio.pressuretag.domain.SettingsRepository
import com.dorrevio.pressuretag.domain.TemperatureUnit
import com.dorrevio.pressuretag.domain.ThemeMode
import com.dorrevio.pressuretag.domain.fail
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * All values are stored as plain text in the key/value `Setting` table.
 *
 * `setPressureReference` runs its update inside one transaction; its
 * null path removes BOTH reference keys in that transaction.
 */
class SqlSettingsRepository(
    private val db: PressureTagDatabase,
    private val clock: AppClock,
    private val context: CoroutineContext,
) : SettingsRepository {

    private val queries = db.settingQueries

    /**
     * A missing row reads as an empty name.
     */
    override fun observeOperatorName(): Flow<String> =
        queries.selectValue(KEY_OPERATOR_NAME)
            .asFlow()
            .mapToOneOrNull(context)
            .map { it ?: "" }

    override suspend fun setOperatorName(name: String): Unit = withContext(context) {
        // Surrounding whitespace is trimmed before storing.
        queries.upsert(KEY_OPERATOR_NAME, name.trim())
    }

    /**
     * Only "1" means true, so a missing row reads as false.
     */
    override fun observeShowDeletedScans(): Flow<Boolean> =
        queries.selectValue(KEY_SHOW_DELETED_SCANS)
            .asFlow()
            .mapToOneOrNull(context)
            .map { it == "1" }

    override suspend fun setShowDeletedScans(show: Boolean): Unit = withContext(context) {
        queries.upsert(KEY_SHOW_DELETED_SCANS, if (show) "1" else "0")
    }

    /**
     * Any change to the Setting table re-runs this mapping, including keys that are not display
     * settings; distinctUntilChanged drops the resulting identical values.
     */
    override fun observeDisplaySettings(): Flow<DisplaySettings> =
        queries.selectSettings()
            .asFlow()
            .mapToList(context)
            .map { rows ->
                val map = rows.associate { it.key to it.value_ }
                // A missing or unparseable stored value falls back to the default field by field.
                // A bad reference timestamp stays null rather than defaulting.
                val defaults = DisplaySettings()
                DisplaySettings(
                    pressureUnit = enumOrNull<PressureUnit>(map[KEY_PRESSURE_UNIT])
                        ?: defaults.pressureUnit,
                    temperatureUnit = enumOrNull<TemperatureUnit>(map[KEY_TEMPERATURE_UNIT])
                        ?: defaults.temperatureUnit,
                    pressureMode = enumOrNull<PressureMode>(map[KEY_PRESSURE_MODE])
                        ?: defaults.pressureMode,
                    referenceHpa = map[KEY_PRESSURE_REFERENCE]?.toDoubleOrNull()
                        ?: defaults.referenceHpa,
                    referenceSetAt = map[KEY_PRESSURE_REFERENCE_AT]?.toLongOrNull(),
                )
            }
            .distinctUntilChanged()

    /**
     * The constant's name is the stored form. Renaming a constant makes older rows unreadable, so
     * they fall back to the default.
     */
    override suspend fun setPressureUnit(unit: PressureUnit): Unit = withContext(context) {
        queries.upsert(KEY_PRESSURE_UNIT, unit.name)
    }

    override suspend fun setTemperatureUnit(unit: TemperatureUnit): Unit = withContext(context) {
        queries.upsert(KEY_TEMPERATURE_UNIT, unit.name)
    }

    override suspend fun setPressureMode(mode: PressureMode): Unit = withContext(context) {
        queries.upsert(KEY_PRESSURE_MODE, mode.name)
    }

    override suspend fun setPressureReference(hpa: Double?): Unit = withContext(context) {
        // A non-null reference must fall in the accepted band. NaN compares
        // false against both bounds, so it is rejected explicitly.
        if (hpa != null && (hpa.isNaN() || hpa < MIN_REFERENCE_HPA || hpa > MAX_REFERENCE_HPA)) {
            // The check runs before the transaction, so a rejected value writes nothing and leaves
            // the previous reference in place.
            fail(DomainError.ReferenceInvalid)
        }
        // One transactional update: the reference value and its "set at"
        // instant change together or not at all. A null reference clears
        // both keys (the set_at timestamp has no meaning without a value).
        db.transaction {
            if (hpa == null) {
                queries.deleteValue(KEY_PRESSURE_REFERENCE)
                queries.deleteValue(KEY_PRESSURE_REFERENCE_AT)
            } else {
                queries.upsert(KEY_PRESSURE_REFERENCE, hpa.toString())
                // The timestamp is refreshed on every non-null call, even when the value is
                // unchanged.
                queries.upsert(KEY_PRESSURE_REFERENCE_AT, clock.nowMillis().toString())
            }
        }
    }

    /**
     * A missing or unrecognised value reads as ThemeMode.System.
     */
    override fun observeThemeMode(): Flow<ThemeMode> =
        queries.selectValue(KEY_THEME_MODE)
            .asFlow()
            .mapToOneOrNull(context)
            .map { enumOrNull<ThemeMode>(it) ?: ThemeMode.System }

    override suspend fun setThemeMode(mode: ThemeMode): Unit = withContext(context) {
        queries.upsert(KEY_THEME_MODE, mode.name)
    }

    // A stored value that names no known enum constant yields null, so the
    // caller falls back to a default instead of crashing.
    private inline fun <reified E : Enum<E>> enumOrNull(name: String?): E? =
        enumValues<E>().firstOrNull { it.name == name }

    /**
     * These keys are the persisted row names. Changing one leaves existing values orphaned under
     * the old key.
     */
    private companion object {
        const val KEY_OPERATOR_NAME = "operator_name"
        const val KEY_PRESSURE_UNIT = "pressure_unit"
        const val KEY_TEMPERATURE_UNIT = "temperature_unit"
        const val KEY_PRESSURE_MODE = "pressure_mode"
        const val KEY_PRESSURE_REFERENCE = "pressure_reference_hpa"
        const val KEY_PRESSURE_REFERENCE_AT = "pressure_reference_set_at"
        const val KEY_SHOW_DELETED_SCANS = "show_deleted_scans"
        const val KEY_THEME_MODE = "theme_mode"

        // Accepted reference band in hectopascals.
        const val MIN_REFERENCE_HPA = 500.0
        /**
         * Both bounds are inclusive: 500.0 and 1200.0 pass, while 499.9 fails.
         */
        const val MAX_REFERENCE_HPA = 1200.0
    }
}
