package com.dorrevio.pressuretag.domain

/** Temperature units the user can choose between. */
enum class TemperatureUnit(val symbol: String) {
    /**
     * The symbol is the degree sign followed by the unit letter.
     */
    Celsius("°C"),
    Fahrenheit("°F"),
}
