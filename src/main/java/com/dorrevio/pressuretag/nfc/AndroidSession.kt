package com.dorrevio.pressuretag.nfc

/**
 * Android [NfcSession]. Reader mode renders no overlay of its own, so
 * [setMessage] is a no-op.
 */
internal class AndroidSession(override val tag: Iso15693Tag) : NfcSession {
    /**
     * Callers may call this freely; the text is simply not shown here.
     */
    override fun setMessage(message: String) = Unit
}
