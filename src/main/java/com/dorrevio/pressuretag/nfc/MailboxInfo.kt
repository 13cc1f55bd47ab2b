package com.dorrevio.pressuretag.nfc

/**
 * Result of a mailbox session.
 *
 * @param control mailbox control value, or null when it could not be read.
 * @param message message bytes, or null when none were read.
 */
class MailboxInfo(
    val control: Int?,
    val message: ByteArray?,
)
