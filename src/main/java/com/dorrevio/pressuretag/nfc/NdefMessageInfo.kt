package com.dorrevio.pressuretag.nfc

/** NDEF message decoded locally, or the reason why it could not be decoded. */
class NdefMessageInfo(val records: List<NdefRecord>, val error: String?)
