package com.dorrevio.pressuretag

/**
 * 文件选择器 — UI 通过 `suspend fun pickFile(): ByteArray?` 获取文件字节，
 * 取消时返回 `null`。
 */
interface FilePicker {
    /**
     * The whole file is returned in memory, so large files cost their full size.
     */
    suspend fun pickFile(): ByteArray?
}
