package com.dorrevio.pressuretag

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Android implementation: opens the system file picker via [ActivityResultContracts.OpenDocument],
 * accepting any type (`*` + `/` + `*`, through SAF),
 * and returns the bytes read from the granted URI.
 *
 * Returns `null` when the user cancels or the input stream cannot be opened.
 */
class AndroidFilePicker(private val activity: ComponentActivity) : FilePicker {
    private var pending: CompletableDeferred<Uri?>? = null

    /**
     * Registration has to happen before the activity is started, so this picker must be
     * constructed during activity setup.
     */
    private val launcher: ActivityResultLauncher<Array<String>> = activity.registerForActivityResult(
        ActivityResultContracts.OpenDocument(),
    ) { uri: Uri? ->
        pending?.complete(uri)
    }

    override suspend fun pickFile(): ByteArray? {
        val request = CompletableDeferred<Uri?>()
        // Only the latest request is tracked; a second call before a result arrives ends the
        // earlier await with null, as a cancel.
        pending?.complete(null)
        pending = request
        launcher.launch(arrayOf("*/*"))
        val uri = request.await() ?: return null
        // The file is read off the main thread; a null stream also yields null.
        return withContext(Dispatchers.IO) {
            activity.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        }
    }
}
