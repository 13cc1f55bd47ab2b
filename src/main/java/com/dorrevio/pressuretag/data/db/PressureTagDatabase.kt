/*
 * Exposes the database as a Transacter that carries one query object per area, and builds it from
 * a SqlDriver through the newInstance extension. Schema supplies the table definitions that the
 * driver is set up with.
 */
package com.dorrevio.pressuretag.data.db

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.dorrevio.pressuretag.data.db.data.newInstance
import com.dorrevio.pressuretag.data.db.data.schema

interface PressureTagDatabase : Transacter {
    val batchQueries: BatchQueries
    val measurementPointQueries: MeasurementPointQueries
    val moldQueries: MoldQueries
    val scanQueries: ScanQueries
    val settingQueries: SettingQueries

    companion object {
        /**
         * A getter, so schema is read on every access rather than once.
         */
        val Schema: SqlSchema<QueryResult.Value<Unit>>
            get() = PressureTagDatabase::class.schema

        /**
         * Writing PressureTagDatabase(driver) calls this operator, so callers never name a
         * concrete class.
         */
        operator fun invoke(driver: SqlDriver): PressureTagDatabase =
            PressureTagDatabase::class.newInstance(driver)

        /**
         * Returns a new fixed list of nine names on each call; it is written out by hand and not
         * derived from Schema.
         */
        fun allTableNames(): List<String> = listOf(
            "batch",
            "batch_summary",
            "measurement_point",
            "mold",
            "mold_field",
            "point_summary",
            "scan",
            "scan_value",
            "setting",
        )
    }
}
