/*
 * Wraps an already-connected NfcV handle as an Iso15693Tag, leaving connect and close to the
 * caller. Each frame is sent on the IO dispatcher, tag loss and IO failures become NfcException
 * with a failure kind, and the raw reply goes through Iso15693.checkResponse.
 */
package com.dorrevio.pressuretag.nfc

import android.nfc.TagLostException
import android.nfc.tech.NfcV
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [Iso15693Tag] over an already-connected [NfcV]. Does no connect/close itself —
 * the owning [NfcScanner] drives the connect and delegates here.
 */
internal class AndroidIso15693Tag(private val nfcV: NfcV) : Iso15693Tag {

    /**
     * Computed once at construction from the tag's id.
     */
    override val uid: ByteArray = Iso15693.normalizeUid(nfcV.tag.id)

    override suspend fun transceive(frame: ByteArray): ByteArray = withContext(Dispatchers.IO) {
        // TagLostException is a subclass of IOException, so it must be caught first or a lost tag
        // would be reported as a Communication failure.
        val resp = try {
            nfcV.transceive(frame)
        } catch (e: TagLostException) {
            throw NfcException(
                "Connection lost. Keep the phone on the board.",
                e, NfcFailure.TagLost,
            )
        } catch (e: IOException) {
            // Falls back to the exception's class name when its message is null.
            throw NfcException(
                "Communication error: ${e.message ?: e::class.simpleName}",
                e, NfcFailure.Communication,
            )
        }
        Iso15693.checkResponse(resp)
    }
}
