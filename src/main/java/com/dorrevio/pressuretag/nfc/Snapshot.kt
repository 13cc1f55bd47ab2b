package com.dorrevio.pressuretag.nfc

/**
 * One read of a watch that differed from the read before.
 *
 * @param elapsedMs when the read started, from the start of the run [ms].
 * @param changed indices of the bytes that differ from the previous snapshot; empty for the first.
 */
class Snapshot(val elapsedMs: Long, val bytes: ByteArray, val changed: Set<Int>)
