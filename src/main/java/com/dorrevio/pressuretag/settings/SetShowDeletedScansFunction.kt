/*
 * A function object taking a Boolean; each call passes the flag unchanged to setShowDeletedScans
 * on the held view model.
 */
package com.dorrevio.pressuretag.settings

private class SetShowDeletedScansFunction(
    private val viewModel: SettingsViewModel
) : (Boolean) -> Unit {
    override operator fun invoke(show: Boolean) {
        viewModel.setShowDeletedScans(show)
    }
}
