/*
 * Gives the withTag block the connected tag and a way to update the scan-sheet text.
 */
package com.dorrevio.pressuretag.nfc

/** One connected tag, for the length of [NfcScanner.withTag]. */
interface NfcSession {
    val tag: Iso15693Tag

    /** Updates the text of the scan sheet, where the scanner shows one. */
    fun setMessage(message: String)
}
