/*
 * A function object taking a PressureUnit; each invocation hands the chosen unit straight to
 * setPressureUnit on the held view model.
 */
package com.dorrevio.pressuretag.settings

import com.dorrevio.pressuretag.domain.PressureUnit

private class SetPressureUnitFunction(
    private val viewModel: SettingsViewModel
) : (PressureUnit) -> Unit {
    override operator fun invoke(unit: PressureUnit) {
        viewModel.setPressureUnit(unit)
    }
}
