package com.dorrevio.pressuretag.nfc

/**
 * Builds an ST25DV custom command frame: request flags, command code, 0x02, then the parameter bytes.
 */
private fun stCommand(command: Int, vararg params: Int): ByteArray =
    byteArrayOf(Iso15693.FLAGS.toByte(), command.toByte(), 0x02) + params.map { it.toByte() }.toByteArray()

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

/** ST25DV facts: how to recognise the chip and what its register bits mean. */
object St25dv {
    /** ST's ISO 15693 UIDs start E0 02. */
    fun isSt(uid: ByteArray): Boolean = uid.size >= 2 && uid[0].u() == 0xE0 && uid[1].u() == 0x02

    /** The product from its IC reference; 16K and 64K share one and differ in block count. */
    fun icName(icReference: Int?, blockCount: Int?): String? = when (icReference) {
        0x24 -> "ST25DV04K"
        0x26 -> when (blockCount) { 512 -> "ST25DV16K"; 2048 -> "ST25DV64K"; else -> "ST25DV16K/64K" }
        0x50 -> "ST25DV04KC"
        0x51 -> when (blockCount) { 512 -> "ST25DV16KC"; 2048 -> "ST25DV64KC"; else -> "ST25DV16KC/64KC" }
        else -> null
    }

    /** EH_CTRL_Dyn, e.g. 0x07 gives "0x07 (EH_EN, EH_ON, FIELD_ON)". */
    fun describeEhCtrl(value: Int): String =
        bits(value, "EH_EN", "EH_ON", "FIELD_ON", "VCC_ON")

    /** EH_MODE: bit 0 clear forces energy harvesting on at boot, set leaves it to EH_EN. */
    fun describeEhMode(value: Int): String =
        "0x${Hex.intToHex(value)} (" + (if (value and 0x01 == 0) "forced after boot" else "on demand") + ")"

    /** MB_CTRL_Dyn; `null` for a value that is not a register byte. */
    fun describeMbCtrl(value: Int): String? =
        if (value !in 0..0xFF) null
        else bits(value, "MB_EN", "HOST_PUT_MSG", "RF_PUT_MSG", null, "HOST_MISS_MSG", "RF_MISS_MSG", "HOST_CURRENT_MSG", "RF_CURRENT_MSG")

    /** MB_EN, bit 0 of MB_CTRL_Dyn. */
    fun mailboxEnabled(ctrl: Int): Boolean = ctrl and 0x01 != 0

    /** A message put by the host (bit 1) or by RF (bit 2) waits in the mailbox. */
    fun mailboxHasMessage(ctrl: Int): Boolean = ctrl and 0x06 != 0

    /** The value in hex and the names of its set bits, bit 0 first; a null name is an RFU bit. */
    private fun bits(value: Int, vararg names: String?): String =
        "0x${Hex.intToHex(value)} (" +
            names.withIndex().mapNotNull { (bit, name) -> name?.takeIf { value shr bit and 1 != 0 } }
                .joinToString(", ").ifEmpty { "none" } + ")"
}
