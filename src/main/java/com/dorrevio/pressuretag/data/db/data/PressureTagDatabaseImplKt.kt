@file:JvmName("PressureTagDatabaseImplKt")

package com.dorrevio.pressuretag.data.db.data

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.dorrevio.pressuretag.data.db.PressureTagDatabase
import kotlin.reflect.KClass

/**
 * Lets callers write PressureTagDatabase::class.newInstance(driver).
 */
public fun KClass<PressureTagDatabase>.newInstance(driver: SqlDriver): PressureTagDatabase =
    PressureTagDatabaseImpl(driver)

/**
 * Always returns the single shared Schema object.
 */
public val KClass<PressureTagDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
    get() = PressureTagDatabaseImpl.Schema
