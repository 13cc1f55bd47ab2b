/*
 * Abstracts the phone's NFC reader: callers check availability, then pass withTag a block that
 * receives an NfcSession for one ISO 15693 tag.
 */
package com.dorrevio.pressuretag.nfc

/** Access to the phone's NFC reader. */
interface NfcScanner {
    /** `true` when the system draws its own scan sheet, so the app shows none. */
    val showsSystemScanUi: Boolean

    val availability: NfcAvailability

    /**
     * Waits for one ISO 15693 tag, runs [block] on it and closes the connection.
     *
     * @param prompt text for a system scan sheet, where there is one.
     */
    suspend fun <T> withTag(prompt: String, block: suspend (NfcSession) -> T): T
}
