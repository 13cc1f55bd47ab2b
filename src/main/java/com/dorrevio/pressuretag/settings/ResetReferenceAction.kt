/*
 * A no-argument function object; each invocation calls resetReference on the wrapped view model.
 */
package com.dorrevio.pressuretag.settings

private class ResetReferenceAction(
    private val viewModel: SettingsViewModel
) : () -> Unit {
    override operator fun invoke() {
        viewModel.resetReference()
    }
}
