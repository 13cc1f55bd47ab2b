/*
 * Turns a list index into a key from key(index, items[index]).
 */
package com.dorrevio.pressuretag.explore

internal class IndexedItemKeyLookup(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(index, items[index])
    }
}
