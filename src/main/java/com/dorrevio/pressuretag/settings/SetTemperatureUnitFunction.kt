/*
 * A function object taking a TemperatureUnit; each invocation hands the chosen unit straight to
 * setTemperatureUnit on the held view model.
 */
package com.dorrevio.pressuretag.settings

import com.dorrevio.pressuretag.domain.TemperatureUnit

private class SetTemperatureUnitFunction(
    private val viewModel: SettingsViewModel
) : (TemperatureUnit) -> Unit {
    override operator fun invoke(unit: TemperatureUnit) {
        viewModel.setTemperatureUnit(unit)
    }
}
