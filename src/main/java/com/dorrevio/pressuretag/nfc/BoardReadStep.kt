package com.dorrevio.pressuretag.nfc

/**
 * Progress of a single board read, reported through the reader's step callback.
 */
enum class BoardReadStep {
    /** Tag in the field, memory contents being read. */
    Connected,

    /** Energy harvesting being switched on. */
    Powering,

    /** Waiting for a fresh measurement. */
    Measuring,
}
