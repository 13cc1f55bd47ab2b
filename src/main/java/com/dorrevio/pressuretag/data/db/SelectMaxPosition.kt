/*
 * Wraps one max_position value that may be null, so callers must handle null.
 */
package com.dorrevio.pressuretag.data.db

data class SelectMaxPosition(val max_position: Long?)
