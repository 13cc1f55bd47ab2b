/*
 * Wraps an NFC session failure's message and cause, with a NfcFailure kind that defaults to Other.
 */
package com.dorrevio.pressuretag.nfc

/** An NFC session failed; [kind] tells how. Tag error replies are [Iso15693ErrorException] instead. */
class NfcException(
    message: String,
    cause: Throwable? = null,
    failure: NfcFailure = NfcFailure.Other,
) : Exception(message, cause) {
    val kind: NfcFailure = failure
}
