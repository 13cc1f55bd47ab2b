package com.dorrevio.pressuretag.scan

@PublishedApi
internal class UnknownBoardContentTypeLambda(private val contentType: (Any?) -> Any?, private val items: List<Any?>) :
  (Int) -> Any? {
  /**
   * index must lie within items, or the lookup throws.
   */
  override fun invoke(index: Int): Any? = contentType(items[index])
}
