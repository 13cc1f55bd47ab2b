/*
 * A key function that returns null for every item.
 */
package com.dorrevio.pressuretag.home

private object ItemKeyDefault : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
