/*
 * Gives a scan row its key by passing index and item to key.
 */
package com.dorrevio.pressuretag.batches

internal class ScanKey(private val key: (Int, Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
  public override operator fun invoke(index: Int): Any = key.invoke(index, items[index])
}
