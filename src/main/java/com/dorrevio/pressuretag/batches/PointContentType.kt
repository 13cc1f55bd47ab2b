/*
 * Returns null as the content type for every point index.
 */
package com.dorrevio.pressuretag.batches

internal class PointContentType(private val items: List<Any?>) : (Int) -> Any? {
  public override operator fun invoke(index: Int): Any? {
    val item: Any? = items[index]
    return null
  }
}
