package com.dorrevio.pressuretag.scan

@PublishedApi
internal class UnknownBoardContentTypeLambda(private val contentType: (Any?) -> Any?, private val items: List<Any?>) :
  (Int) -> Any? {
  /**
   * p1 must be a valid index into items, or the lookup throws.
   */
  override fun invoke(p1: Int): Any? = contentType(items[p1])
}
