package com.dorrevio.pressuretag.nfc

import android.app.Activity
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.NfcV
import android.os.Bundle
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Android [NfcScanner] using **reader mode**.
 *
 * `NfcAdapter.enableReaderMode`/`disableReaderMode` are called on the **main thread**
 * via [withContext], while connect, [block] and close run on [Dispatchers.IO];
 * individual `transceive` commands are also dispatched to [Dispatchers.IO] from
 * [AndroidIso15693Tag.transceive], keeping them off the main thread.
 *
 * Reader mode has no system picker UI, so [showsSystemScanUi] is always `false` here.
 */
class AndroidNfcScanner(private val activity: Activity) : NfcScanner {

    override val showsSystemScanUi: Boolean = false

    private val adapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(activity)

    /**
     * Computed on each access since the user can toggle NFC at any time.
     */
    override val availability: NfcAvailability
        get() {
            val nfcAdapter = adapter ?: return NfcAvailability.Unsupported
            return if (nfcAdapter.isEnabled) NfcAvailability.Ready else NfcAvailability.Disabled
        }

    override suspend fun <T> withTag(prompt: String, block: suspend NfcSession.() -> T): T {
        val nfcAdapter = adapter ?: throw NfcException("This device has no NFC", failure = NfcFailure.Unsupported)
        if (!nfcAdapter.isEnabled) throw NfcException("NFC is turned off", failure = NfcFailure.Disabled)

        // The try starts before awaitTag so reader mode is disabled on every exit, including a
        // non-NFC-V tag or cancellation while waiting.
        return try {
            val tag = awaitTag(nfcAdapter)

            val nfcV = NfcV.get(tag)
                ?: throw NfcException(
                    "Not an ISO 15693 (NFC-V) tag. Found: ${tag.techList.joinToString { it.substringAfterLast('.') }}",
                    failure = NfcFailure.NotIso15693,
                )

            // Connect, run the block and close on the IO dispatcher.
            withContext(Dispatchers.IO) {
                try {
                    nfcV.connect()
                } catch (e: IOException) {
                    throw NfcException(
                        "Couldn't connect to the tag. Keep the phone on the board.",
                        e, NfcFailure.ConnectFailed,
                    )
                }
                try {
                    AndroidSession(AndroidIso15693Tag(nfcV)).block()
                } finally {
                    // runCatching keeps a close failure on a lost tag from replacing the block's
                    // result or exception.
                    runCatching { nfcV.close() }
                }
            }
        } finally {
            // Always leave reader mode on the main thread, even when cancelled.
            withContext(NonCancellable + Dispatchers.Main) {
                nfcAdapter.disableReaderMode(activity)
            }
        }
    }

    /** Enables reader mode and waits for the first tag. */
    private suspend fun awaitTag(nfcAdapter: NfcAdapter): Tag = withContext(Dispatchers.Main) {
        // With no tag in range this suspends until cancelled, and the caller's finally then
        // disables reader mode. The callback runs off the main thread, hence the atomic flag.
        suspendCancellableCoroutine { cont ->
            val delivered = AtomicBoolean(false)
            val options = Bundle().apply {
                // Presence-check interval in ms.
                putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 1000)
            }
            // FLAG_READER_NFC_V polls only for NFC-V, and SKIP_NDEF_CHECK stops the system probing
            // for NDEF before handing the tag over.
            nfcAdapter.enableReaderMode(
                activity,
                { tag ->
                    // Deliver only the first tag; resuming twice would crash.
                    if (delivered.compareAndSet(false, true)) cont.resume(tag)
                },
                NfcAdapter.FLAG_READER_NFC_V or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
                options,
            )
        }
    }
}
