/*
 * A no-argument function object; each invocation forwards to the view model's pickBackup.
 */
package com.dorrevio.pressuretag.settings

private class PickBackupAction(
    private val viewModel: SettingsViewModel
) : () -> Unit {
    override operator fun invoke() {
        viewModel.pickBackup()
    }
}
