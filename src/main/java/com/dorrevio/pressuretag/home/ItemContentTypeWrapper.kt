/*
 * Turns an index into a content type by applying contentType to that list item.
 */
package com.dorrevio.pressuretag.home

private class ItemContentTypeWrapper(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
