package com.dorrevio.pressuretag.nfc

/**
 * Raw is a plain class, so two Raw requests compare by identity, never by frame contents, unlike
 * the data variants.
 */
sealed interface InspectorRequest {
    /** Read tag memory, optionally limited to a number of blocks. */
    data class ReadMemory(val maxBlocks: Int?) : InspectorRequest

    /** Open a mailbox session and report its contents. */
    data object Mailbox : InspectorRequest

    /**
     * Read blocks repeatedly for a duration at a given interval, optionally
     * with energy harvesting enabled.
     */
    data class Watch(
        val blocks: Int,
        val durationMs: Long,
        val intervalMs: Long,
        val enableEnergyHarvesting: Boolean = false,
    ) : InspectorRequest

    /** A raw command frame (request flags, command code, parameters). */
    class Raw(val frame: ByteArray) : InspectorRequest
}
