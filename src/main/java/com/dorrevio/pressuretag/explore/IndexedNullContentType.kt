/*
 * Gives every index of items a null content type.
 */
package com.dorrevio.pressuretag.explore

internal class IndexedNullContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
