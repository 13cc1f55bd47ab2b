package com.dorrevio.pressuretag.nfc

/** Abstraction over a connected ISO 15693 tag. */
interface Iso15693Tag {
    /** UID of the tag. */
    val uid: ByteArray

    /** Send a raw request frame and return the tag's response. */
    suspend fun transceive(frame: ByteArray): ByteArray
}
