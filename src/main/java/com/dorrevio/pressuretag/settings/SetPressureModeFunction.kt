/*
 * A function object taking a PressureMode; each invocation hands the chosen mode straight to
 * setPressureMode on the held view model.
 */
package com.dorrevio.pressuretag.settings

import com.dorrevio.pressuretag.domain.PressureMode

private class SetPressureModeFunction(
    private val viewModel: SettingsViewModel
) : (PressureMode) -> Unit {
    override operator fun invoke(mode: PressureMode) {
        viewModel.setPressureMode(mode)
    }
}
