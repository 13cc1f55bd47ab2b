package com.dorrevio.pressuretag.nfc

/**
 * Memory dump.
 *
 * @param bytes bytes of the blocks actually read, in ascending block order.
 * @param totalBlocks total number of blocks, when known.
 */
class MemoryDump(
    val startBlock: Int,
    val blockSize: Int,
    val bytes: ByteArray,
    val totalBlocks: Int?,
)
