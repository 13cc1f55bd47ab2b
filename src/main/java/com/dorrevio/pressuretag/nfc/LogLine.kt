package com.dorrevio.pressuretag.nfc

/** One line of the activity log. */
class LogLine(val elapsedMs: Long, val text: String)
