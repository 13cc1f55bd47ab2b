package com.dorrevio.pressuretag.nfc

/**
 * Builds an ST25DV custom command frame: request flags, command code, 0x02, then the parameter bytes.
 */
private fun stCommand(command: Int, vararg params: Int): ByteArray =
    byteArrayOf(0x02, command.toByte(), 0x02) + params.map { it.toByte() }.toByteArray()

suspend fun Iso15693Tag.st25dvReadDynamicRegister(register: Int): Int {
    val response = transceive(stCommand(0xAD, register))
    // Fail with a clear error instead of an index exception on byte 0.
    if (response.isEmpty()) throw NfcException("Empty dynamic register response")
    return response[0].u()
}

suspend fun Iso15693Tag.st25dvWriteDynamicRegister(register: Int, value: Int) {
    transceive(stCommand(0xAE, register, value))
}

suspend fun Iso15693Tag.st25dvReadMailboxLength(): Int {
    val response = transceive(stCommand(0xAB))
    if (response.isEmpty()) throw NfcException("Empty mailbox length response")
    // The tag reports the mailbox length minus one, so 0xFF means 256 bytes.
    return response[0].u() + 1
}

suspend fun Iso15693Tag.st25dvReadMailbox(length: Int): ByteArray {
    require(length in 1..256) { "length must be 1..256" }
    // The length goes on the wire as length minus one, so 256 fits in one byte as 0xFF.
    return transceive(stCommand(0xAC, 0x00, length - 1))
}

suspend fun Iso15693Tag.st25dvReadConfiguration(pointer: Int): Int {
    val response = transceive(stCommand(0xA0, pointer))
    if (response.isEmpty()) throw NfcException("Empty configuration response")
    return response[0].u()
}
