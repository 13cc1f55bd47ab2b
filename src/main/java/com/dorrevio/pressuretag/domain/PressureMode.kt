/*
 * Lists the three ways a pressure reading can be expressed.
 */
package com.dorrevio.pressuretag.domain

enum class PressureMode {
    Absolute,
    Gauge,
    VacuumPercent,
}
