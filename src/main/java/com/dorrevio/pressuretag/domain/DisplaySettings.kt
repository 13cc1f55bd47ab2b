package com.dorrevio.pressuretag.domain

// DisplaySettings turns recorded values into what the user asked to see:
// converted units, gauge pressure against a reference, or vacuum %.
// Filters follow the display mode so a "vacuum% > 30" rule is stored as a
// pressure rule under the hood and entered/shown in the user's terms.

data class DisplaySettings(
    val pressureUnit: PressureUnit = PressureUnit.Mbar,
    val temperatureUnit: TemperatureUnit = TemperatureUnit.Celsius,
    val pressureMode: PressureMode = PressureMode.Absolute,
    /** Reference pressure in hPa for gauge and vacuum% modes. */
    val referenceHpa: Double = STANDARD_ATMOSPHERE_HPA,
    /** When the reference was last set. */
    val referenceSetAt: Long? = null,
) {
    fun pressure(hpa: Double) = hpa * pressureUnit.perHpa

    fun gauge(hpa: Double) = (hpa - referenceHpa) * pressureUnit.perHpa

    /**
     * Pressures above the reference show as 0 %. For example, a 1000 hPa reference with a 700 hPa
     * reading shows 30 %.
     */
    fun vacuumPercent(hpa: Double): Double =
        ((referenceHpa - hpa) / referenceHpa * 100.0).coerceIn(0.0, 100.0)

    fun temperature(celsius: Double): Double = when (temperatureUnit) {
        TemperatureUnit.Celsius -> celsius
        TemperatureUnit.Fahrenheit -> celsius * 9.0 / 5.0 + 32.0
    }

    fun pressureDisplay(hpa: Double): DisplayValue = when (pressureMode) {
        PressureMode.Absolute -> DisplayValue(
            "pressure", pressure(hpa), null, pressureUnit.symbol, pressureUnit.decimals,
        )
        PressureMode.Gauge -> DisplayValue(
            "pressure", gauge(hpa), null, pressureUnit.symbol, pressureUnit.decimals,
        )
        PressureMode.VacuumPercent -> DisplayValue(
            "pressure", vacuumPercent(hpa), null, "%", 1,
        )
    }

    fun display(value: ScanValue): DisplayValue {
        val num = value.number
        return when {
            // Only hPa pressures and °C temperatures are converted. Other values keep their own
            // unit.
            num != null && value.key == "pressure" && value.unit == "hPa" -> pressureDisplay(num)
            num != null && value.key == "temperature" && value.unit == "°C" ->
                DisplayValue(value.key, temperature(num), null, temperatureUnit.symbol, 1)
            else -> DisplayValue(value.key, num, value.text, value.unit, 2)
        }
    }

    /** A filter entered in display terms, converted to stored (canonical-unit) terms. */
    fun toStoredFilter(key: String, comparison: ValueComparison, shown: Double): ValueFilter {
        if (key != "pressure") {
            val stored = when (key) {
                "temperature" -> when (temperatureUnit) {
                    TemperatureUnit.Celsius -> shown
                    // 86 °F is stored as 30 °C.
                    TemperatureUnit.Fahrenheit -> (shown - 32.0) * 5.0 / 9.0
                }
                else -> shown
            }
            return ValueFilter(key, comparison, stored)
        }
        // Vacuum% inverts vacuumPercent(): with a 1013.25 hPa reference, "vacuum% > 30" is stored
        // as "pressure < 709.275 hPa". The clamp to 0–100 is not undone.
        return when (pressureMode) {
            PressureMode.Absolute ->
                ValueFilter(key, comparison, shown / pressureUnit.perHpa)
            // This inverts gauge(). It converts the shown units back to hPa, then adds the
            // reference back.
            PressureMode.Gauge -> ValueFilter(
                key, comparison, shown / pressureUnit.perHpa + referenceHpa,
            )
            // vacuum% high → absolute low; also comparisons flip.
            PressureMode.VacuumPercent -> ValueFilter(
                key, comparison.flipped(), referenceHpa * (1.0 - shown / 100.0),
            )
        }
    }

    fun shownFilter(filter: ValueFilter): Pair<ValueComparison, DisplayValue> {
        // Tagging the value with its stored unit lets display() convert it like a recorded
        // reading.
        val shown = display(ScanValue(filter.key, filter.value, null, storedUnit(filter.key)))
        val comparison = if (filter.key == "pressure" &&
            pressureMode == PressureMode.VacuumPercent
        ) {
            // This undoes the flip made in toStoredFilter, so the user sees the comparison they
            // entered.
            filter.comparison.flipped()
        } else {
            filter.comparison
        }
        return comparison to shown
    }

    private fun storedUnit(key: String): String? = when (key) {
        "pressure" -> "hPa"
        "temperature" -> "°C"
        else -> null
    }
}
