/*
 * Turns a list index into the content type that contentType gives its item.
 */
package com.dorrevio.pressuretag.explore

internal class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
