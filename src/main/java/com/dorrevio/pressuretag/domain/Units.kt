/*
 * Shared pressure constant and ScanValue keys, plus a helper that reverses a ValueComparison.
 */
package com.dorrevio.pressuretag.domain

/**
 * Standard atmospheric pressure, in hectopascals.
 */
const val STANDARD_ATMOSPHERE_HPA = 1013.25

/**
 * Well-known [com.dorrevio.pressuretag.domain.ScanValue] keys.
 */
const val VALUE_TEMPERATURE = "temperature"
const val VALUE_PRESSURE = "pressure"

/** The opposite comparison direction. */
fun ValueComparison.flipped(): ValueComparison =
    if (this == ValueComparison.Above) ValueComparison.Below else ValueComparison.Above
