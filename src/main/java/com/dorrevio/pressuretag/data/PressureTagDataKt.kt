@file:JvmName("PressureTagDataKt")

package com.dorrevio.pressuretag.data

import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * Compile-time constant, so its value is inlined into every caller.
 */
const val DATABASE_NAME = "pressuretag.db"

/** Random UUID string. */
@OptIn(ExperimentalUuidApi::class)
internal fun randomId(): String = Uuid.random().toString()
