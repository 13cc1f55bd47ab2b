/*
 * Builds one database from the given driver and passes it, together with a shared clock, id
 * generator and coroutine context, to each repository and the backup service, so they all work
 * over the same database. Defaults use current system time in epoch milliseconds, the system
 * default time zone, random UUID strings and Dispatchers.Default.
 */
package com.dorrevio.pressuretag.data

import app.cash.sqldelight.db.SqlDriver
import com.dorrevio.pressuretag.data.db.PressureTagDatabase
import com.dorrevio.pressuretag.domain.AppClock
import com.dorrevio.pressuretag.domain.BatchRepository
import com.dorrevio.pressuretag.domain.MoldRepository
import com.dorrevio.pressuretag.domain.PointRepository
import com.dorrevio.pressuretag.domain.ScanRepository
import com.dorrevio.pressuretag.domain.SettingsRepository
import kotlin.coroutines.CoroutineContext
import kotlin.time.Clock
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.Dispatchers
import kotlinx.datetime.TimeZone

/** Owns the driver-bound database and exposes the domain repositories. */
class PressureTagData(
    driver: SqlDriver,
    clock: AppClock = AppClock { Clock.System.now().toEpochMilliseconds() },
    timeZone: () -> TimeZone = { TimeZone.currentSystemDefault() },
    newId: () -> String = ::randomId,
    context: CoroutineContext = Dispatchers.Default,
) {
    private val db = PressureTagDatabase(driver)

    val molds: MoldRepository = SqlMoldRepository(db, clock, newId, context)
    // Only the batch repository receives the time-zone provider, and it gets the function itself,
    // so each call can yield the current zone.
    val batches: BatchRepository = SqlBatchRepository(db, clock, timeZone, newId, context)
    val points: PointRepository = SqlPointRepository(db, clock, newId, context)
    val scans: ScanRepository = SqlScanRepository(db, clock, newId, context)
    // Settings and backup take no id generator, unlike the repositories above.
    val settings: SettingsRepository = SqlSettingsRepository(db, clock, context)
    val backup: BackupService = BackupService(db, clock, context)
}

const val DATABASE_NAME = "pressuretag.db"

/** Random UUID string. */
@OptIn(ExperimentalUuidApi::class)
internal fun randomId(): String = Uuid.random().toString()
