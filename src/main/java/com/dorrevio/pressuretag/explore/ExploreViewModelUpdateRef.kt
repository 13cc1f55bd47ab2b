/*
 * Wraps an ExploreViewModel as a function that forwards each filter transform to its update.
 */
package com.dorrevio.pressuretag.explore

internal class ExploreViewModelUpdateRef(
    private val viewModel: ExploreViewModel
) : (((ExploreFilters) -> ExploreFilters)) -> Unit {
    override fun invoke(transform: (ExploreFilters) -> ExploreFilters) {
        viewModel.update(transform)
    }
}
