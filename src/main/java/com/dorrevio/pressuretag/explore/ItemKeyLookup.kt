/*
 * Turns a list index into the key that key gives its item.
 */
package com.dorrevio.pressuretag.explore

internal class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
