/*
 * Root object whose empty nested objects serve as receivers for the resource extension properties,
 * while its two helpers resolve paths relative to the shared resource directory.
 */
package com.dorrevio.pressuretag.resources

import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

object Res {
  object drawable

  object font

  object string

  object plurals

  object array

  suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/com.dorrevio.pressuretag.resources/$path")

  fun getUri(path: String): String =
      getResourceUri("composeResources/com.dorrevio.pressuretag.resources/$path")
}
