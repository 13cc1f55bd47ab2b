/*
 * Content-type function that returns null for any item.
 */
package com.dorrevio.pressuretag.explore

internal object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
