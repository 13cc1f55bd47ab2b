/*
 * Hands text or bytes to the Android share sheet, always through a chooser. Text travels in the
 * intent extras. Bytes are first written to a cache file and then sent as a content uri that the
 * receiving app is allowed to read.
 */
package com.dorrevio.pressuretag

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * Android implementation: hands text or a file to the system share sheet. Files are written to
 * `cacheDir/shared` and shared as a FileProvider uri (authority `<package>.files`, paths in
 * `res/xml/file_paths.xml`), with read permission granted to the chosen app.
 */
class AndroidSharer(private val activity: Activity) : Sharer {

    override fun shareText(subject: String, text: String) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        // The chooser carries the subject as its title, so the user picks a target app on every
        // share.
        activity.startActivity(Intent.createChooser(send, subject))
    }

    override fun shareFile(fileName: String, mimeType: String, content: ByteArray) {
        // A file shared again under the same name replaces the earlier one.
        val file = File(activity.cacheDir, "shared").apply { mkdirs() }.resolve(fileName)
        // writeBytes truncates any existing file first, so shorter content leaves no leftover
        // bytes.
        file.writeBytes(content)
        // The file must sit under a path the provider is configured for, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.files", file)
        val send = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            // The grant lets the receiving app open the content uri without any storage permission
            // of its own.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(send, fileName))
    }
}
