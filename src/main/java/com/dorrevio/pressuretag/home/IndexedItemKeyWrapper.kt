/*
 * Adapts a key function taking an index and an item into one taking only an index.
 */
package com.dorrevio.pressuretag.home

private class IndexedItemKeyWrapper(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
