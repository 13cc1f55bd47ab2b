package com.dorrevio.pressuretag.inspector

import com.dorrevio.pressuretag.nfc.InspectionResult
import com.dorrevio.pressuretag.nfc.NfcAvailability

/**
 * The single state object the inspector screen renders. Input parameters hold the raw text the
 * user typed.
 */
data class InspectorUiState(
    val availability: NfcAvailability,
    val mode: InspectorMode = InspectorMode.Memory,
    /** Block-read cap for [InspectorMode.Memory] — see [BlockLimit]. */
    val blockLimit: BlockLimit = BlockLimit.B64,
    val watchBlocks: String = "16",
    val watchSeconds: String = "5",
    val watchIntervalMs: String = "100",
    val watchEnergyHarvesting: Boolean = true,
    /** Hex bytes for [InspectorMode.Raw]. */
    val rawFrame: String = "02 2B",
    val scanning: Boolean = false,
    val progress: String? = null,
    val result: InspectionResult? = null,
    /** Set when an input is out of range. */
    val inputError: InspectorInputError? = null,
    val error: String? = null
)
