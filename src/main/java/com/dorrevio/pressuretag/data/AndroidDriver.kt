/*
 * Builds the SQLDelight driver for the app's on-disk database. It creates or migrates the database
 * through the generated schema and turns on foreign-key enforcement each time a connection opens.
 */
package com.dorrevio.pressuretag.data

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.dorrevio.pressuretag.data.db.PressureTagDatabase

/** Android SQLDelight driver: on-disk `pressuretag.db`, migrations via [PressureTagDatabase.Schema]. */
fun createAndroidDriver(context: Context): SqlDriver =
    AndroidSqliteDriver(
        schema = PressureTagDatabase.Schema,
        context = context.applicationContext,
        name = "pressuretag.db",
        callback =
            object : AndroidSqliteDriver.Callback(PressureTagDatabase.Schema) {
                override fun onOpen(db: SupportSQLiteDatabase) {
                    // SQLite leaves foreign-key checks off by default, so they are enabled here on
                    // every open rather than once at creation.
                    db.setForeignKeyConstraintsEnabled(true)
                }
            },
    )
