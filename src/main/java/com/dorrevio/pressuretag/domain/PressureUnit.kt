package com.dorrevio.pressuretag.domain

/** Pure conversion mbar ↔ chosen unit. 1 mbar = 1 hPa = 0.1 kPa = 0.001 bar = 0.0145 psi approx. */
enum class PressureUnit(val symbol: String, val perHpa: Double, val decimals: Int) {
    /**
     * Multiply an hPa value by perHpa: 1013.25 hPa → 1.013 bar.
     */
    Mbar("mbar", 1.0, 1),
    Bar("bar", 0.001, 3),
    KPa("kPa", 0.1, 2),
    Psi("psi", 0.0145037738, 2),
}
