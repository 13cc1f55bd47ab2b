/*
 * Builds a board's memory image so that tests can give readers and the app a record whose fields
 * and CRC they control.
 */
package com.dorrevio.pressuretag.nfc

/**
 * A board memory image holding one record as the board writes it (version 1, bytes 7–8 zero,
 * CRC included). `Hex.encode(boardImage(…), "")` gives the text for the `simulateBoards` extra.
 */
internal fun boardImage(counter: Long, temperatureC: Double, pressurePa: Long): ByteArray {
    // Temperature is stored in hundredths of a degree, so 22.0 °C becomes 2200, written big-endian
    // into two bytes.
    val t = Math.round(temperatureC * 100).toInt()
    val record = byteArrayOf(
        BoardRecord.MARKER.toByte(), 1, BoardRecord.LENGTH.toByte(),
        (counter shr 24).toByte(), (counter shr 16).toByte(), (counter shr 8).toByte(), counter.toByte(),
        0, 0,
        (t shr 8).toByte(), t.toByte(),
        (pressurePa shr 24).toByte(), (pressurePa shr 16).toByte(), (pressurePa shr 8).toByte(), pressurePa.toByte(),
    )
    val crc = BoardRecord.crc16CcittFalse(record, 0, record.size)
    return record + byteArrayOf((crc shr 8).toByte(), crc.toByte())
}
