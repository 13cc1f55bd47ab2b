package com.dorrevio.pressuretag.nfc

/** One completed board measurement. */
class BoardReading(
    /** UID of the NFC tag the reading was taken with. */
    val uid: ByteArray,
    /** The 17 raw record bytes. */
    val raw: ByteArray,
    val record: BoardRecord,
    /** How long we waited for the fresh record to appear [ms]. */
    val waitedMs: Long,
)
