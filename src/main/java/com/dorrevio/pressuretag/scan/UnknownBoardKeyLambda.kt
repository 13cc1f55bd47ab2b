package com.dorrevio.pressuretag.scan

@PublishedApi
internal class UnknownBoardKeyLambda(private val key: (Any?) -> Any?, private val items: List<Any?>) :
  (Int) -> Any? {
  /**
   * index must lie within items, or the lookup throws.
   */
  override fun invoke(index: Int): Any? = key(items[index])
}
