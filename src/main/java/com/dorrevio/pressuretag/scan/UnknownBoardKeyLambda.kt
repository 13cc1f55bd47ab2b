package com.dorrevio.pressuretag.scan

@PublishedApi
internal class UnknownBoardKeyLambda(private val key: (Any?) -> Any?, private val items: List<Any?>) :
  (Int) -> Any? {
  /**
   * p1 must be a valid index into items, or the lookup throws.
   */
  override fun invoke(p1: Int): Any? = key(items[p1])
}
