package com.dorrevio.pressuretag.home

private class IndexedItemPlaceholder(
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * An out-of-range index still throws, because the lookup runs first.
     */
    override fun invoke(index: Int): Any? {
        // The item is still looked up, but the content type is always null.
        items[index]
        return null
    }
}
