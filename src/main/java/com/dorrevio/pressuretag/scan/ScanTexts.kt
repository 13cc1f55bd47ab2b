/*
 * Bundles the scan prompt and four status strings as read-only values.
 */
package com.dorrevio.pressuretag.scan

class ScanTexts(
  val prompt: String,
  val connected: String,
  val powering: String,
  val measuring: String,
  val done: String,
)
