package com.dorrevio.pressuretag.nfc

/** Reading a board measurement failed. */
class BoardReadException(message: String) : Exception(message)
