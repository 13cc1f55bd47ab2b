package com.dorrevio.pressuretag.nfc

/** What went wrong in an NFC session; the UI picks its message from this. */
enum class NfcFailure { Unsupported, Disabled, Cancelled, Timeout, TagLost, NotIso15693, ConnectFailed, Communication, Other }
