/*
 * Defines the closed set of scan screen states, each holding only its own data; because the
 * interface is sealed, a when over it must handle every variant.
 */
package com.dorrevio.pressuretag.scan

import com.dorrevio.pressuretag.domain.Batch
import com.dorrevio.pressuretag.domain.DomainError
import com.dorrevio.pressuretag.domain.MeasurementPoint
import com.dorrevio.pressuretag.domain.ScanValue
import com.dorrevio.pressuretag.nfc.BoardReadStep

sealed interface ScanUi {
    /**
     * step is nullable, so this state can exist before any read step is known.
     */
    data class Reading(val step: BoardReadStep?) : ScanUi

    data class QuickResult(
        val values: List<ScanValue>,
        val pressureHpa: Double,
        val hasOpenBatch: Boolean,
        val referenceSet: Boolean = false,
        val error: DomainError? = null,
    ) : ScanUi

    data class Confirm(val scanId: String) : ScanUi

    /**
     * The batch code and batch are separate optional fields, and either may be null.
     */
    data class WrongBatch(val point: MeasurementPoint, val currentBatchCode: String?, val currentBatch: Batch? = null) : ScanUi

    data class UnknownBoard(
        val uid: String,
        val openBatches: List<Batch>,
        val selectedBatchId: String,
        val label: String = "",
        val error: DomainError? = null,
        val saving: Boolean = false,
    ) : ScanUi

    data object Done : ScanUi

    /**
     * Wraps any Throwable, not only a DomainError.
     */
    data class Failed(val error: Throwable) : ScanUi
}
