package com.dorrevio.pressuretag

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Android 实现：通过 [ActivityResultContracts.OpenDocument] 启动系统文件选择器，
 * 接受任意类型（`*` + `/` + `*`，走 SAF），
 * 读取授权后的 URI 字节返回。
 *
 * 返回 `null` 表示用户取消或无法打开输入流。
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
