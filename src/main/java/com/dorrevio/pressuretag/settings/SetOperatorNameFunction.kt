/*
 * A one-argument function object that passes each given name unchanged to the view model's
 * setOperatorName.
 */
package com.dorrevio.pressuretag.settings

private class SetOperatorNameFunction(
    private val viewModel: SettingsViewModel
) : (String) -> Unit {
    override operator fun invoke(name: String) {
        viewModel.setOperatorName(name)
    }
}
