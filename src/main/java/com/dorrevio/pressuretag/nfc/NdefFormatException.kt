/*
 * Signals truncated NDEF data; parseFromMemory turns it into an error text.
 */
package com.dorrevio.pressuretag.nfc

class NdefFormatException(message: String) : Exception(message)
