package com.dorrevio.pressuretag

/**
 * File picker — the UI gets the file bytes through `suspend fun pickFile(): ByteArray?`,
 * and `null` is returned on cancel.
 */
interface FilePicker {
    /**
     * The whole file is returned in memory, so large files cost their full size.
     */
    suspend fun pickFile(): ByteArray?
}
