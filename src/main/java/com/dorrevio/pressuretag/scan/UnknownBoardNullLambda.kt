package com.dorrevio.pressuretag.scan

/**
 * Default content type for the batch list: every item gets a null content type.
 */
internal object UnknownBoardNullLambda : (Any?) -> Nothing? {
  /**
   * Every item returns the same null, so all rows share one content type.
   */
  override fun invoke(item: Any?): Nothing? = null
}
