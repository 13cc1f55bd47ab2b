/*
 * Wraps the view model's createBackup as a no-argument function object, forwarding each call.
 */
package com.dorrevio.pressuretag.settings

private class CreateBackupAction(
    private val viewModel: SettingsViewModel
) : () -> Unit {
    override operator fun invoke() {
        viewModel.createBackup()
    }
}
