package com.dorrevio.pressuretag.nfc

/** Whether the device can read tags right now. */
enum class NfcAvailability { Ready, Disabled, Unsupported }
