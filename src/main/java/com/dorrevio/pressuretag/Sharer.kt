package com.dorrevio.pressuretag

/**
 * Shares an export with the OS's native share flow.
 */
interface Sharer {
    /** Share plain text, labelled [subject] where the target needs one. */
    fun shareText(subject: String, text: String)

    /** Write a file ([fileName], [mimeType]) and hand it to the share sheet. */
    fun shareFile(fileName: String, mimeType: String, content: ByteArray)
}
