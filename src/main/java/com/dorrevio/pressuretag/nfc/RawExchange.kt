package com.dorrevio.pressuretag.nfc

/**
 * A raw request and the tag's answer.
 *
 * @param response the payload without the flags byte, or null when the request failed.
 * @param error why the request failed, when it did.
 */
class RawExchange(val request: ByteArray, val response: ByteArray?, val error: String?)
