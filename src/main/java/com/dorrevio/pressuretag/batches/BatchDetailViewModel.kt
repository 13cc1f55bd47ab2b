package com.dorrevio.pressuretag.batches

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrevio.pressuretag.domain.Batch
import com.dorrevio.pressuretag.domain.BatchRepository
import com.dorrevio.pressuretag.domain.MeasurementPoint
import com.dorrevio.pressuretag.domain.PointRepository
import com.dorrevio.pressuretag.domain.ReopenResult
import com.dorrevio.pressuretag.domain.Scan
import com.dorrevio.pressuretag.domain.ScanRepository
import com.dorrevio.pressuretag.domain.SettingsRepository
import com.dorrevio.pressuretag.nfc.Hex
import com.dorrevio.pressuretag.nfc.NfcScanner
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * View of one session: its status and measurement points, each showing the
 * scans recorded against it. There is deliberately no way to edit or remove a scan here.
 *
 * A batch is closed explicitly and may be reopened by the operator; reopening is refused
 * with a conflict list if its point IDs are claimed by other open batches.
 *
 * [scanList] is filtered by point in memory.
 */
class BatchDetailViewModel(
    internal val batchId: String,
    private val batches: BatchRepository,
    private val points: PointRepository,
    private val scanner: NfcScanner,
    scans: ScanRepository,
    settings: SettingsRepository,
) : ViewModel() {

    private val ui = MutableStateFlow(BatchUi())
    val uiState: StateFlow<BatchUi> = ui.asStateFlow()

    /** True when the app draws its own scan UI instead of a system tag sheet. */
    val showsOwnScanUi: Boolean get() = !scanner.showsSystemScanUi

    /** null = show every scan; otherwise only the scans recorded against that point. */
    val scanFilter = MutableStateFlow<String?>(null)

    /**
     * The batch's scans, including deleted ones when the setting asks for it, then
     * filtered in memory by the chosen point. Changing the setting re-subscribes the
     * source underneath.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val scanList: StateFlow<List<Scan>> = combine(
        settings.observeShowDeletedScans().flatMapLatest { scans.observeScansForBatch(batchId, it) },
        scanFilter,
    ) { list, point -> if (point == null) list else list.filter { it.pointId == point } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** Newest active scan per point. */
    val latestByPoint: StateFlow<Map<String, Scan>> = scans.observeScansForBatch(batchId, false)
        .map { list -> list.groupBy { it.pointId }.mapValues { (_, s) -> s.maxBy { it.scannedAt } } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyMap())

    private var scanJob: Job? = null

    /**
     * Null until both the batch and its points have emitted once, and while the batch is missing.
     */
    val content: StateFlow<Pair<Batch, List<MeasurementPoint>>?> =
        combine(batches.observeBatch(batchId), points.observePoints(batchId)) { batch, pts ->
            batch?.let { it to pts }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * Scans a tag and adds its UID as a new point of this batch, then reports the
     * new point's label.
     */
    fun addPointByScan(prompt: String) {
        // Ignore a second request while a scan runs; the flag is set before launching so a quick
        // repeat tap is also refused.
        if (ui.value.scanning) return
        ui.update { it.copy(scanning = true) }
        val job = viewModelScope.launch {
            try {
                val uid = scanner.withTag(prompt) { Hex.encode(it.tag.uid, "") }
                val pointId = points.addPoint(batchId, uid)
                // The label falls back to empty if the new point cannot be read back.
                val label = points.observePoint(pointId).first()?.label ?: ""
                ui.update { it.copy(message = BatchMessage.PointAdded(label)) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ui.update { it.copy(message = BatchMessage.Failed(e)) }
            } finally {
                // Always cleared, including on cancel, so a later scan can start.
                ui.update { it.copy(scanning = false) }
            }
        }
        // Only the most recent scan job is kept; cancelScan before any scan does nothing.
        scanJob = job
    }

    fun cancelScan() {
        scanJob?.cancel()
    }

    fun close() {
        run { batches.close(batchId) }
    }

    /**
     * Reopens the batch, or surfaces [BatchUi.conflicts] when its point IDs are claimed by
     * other open batches. [removeConflicts] asks the repository to resolve those conflicts first.
     */
    fun reopen(removeConflicts: Boolean = false) {
        run {
            when (val result = batches.reopen(batchId, removeConflicts)) {
                // A successful reopen also clears any conflict list left from an earlier refused
                // attempt.
                ReopenResult.Reopened -> ui.update { it.copy(conflicts = null) }
                is ReopenResult.Conflicts -> ui.update { it.copy(conflicts = result.conflicts) }
            }
        }
    }

    fun dismissConflicts() = ui.update { it.copy(conflicts = null) }

    /** Saves the edited details of this batch, then calls [onDone]. */
    fun saveDetails(
        product: String,
        operator: String,
        notes: String,
        onDone: () -> Unit,
    ) {
        run {
            batches.updateDetails(batchId, product, operator, notes)
            // Reached only if the update succeeded; on failure onDone is skipped and a Failed
            // message is shown instead.
            onDone()
        }
    }

    /**
     * Clears the one-shot message so it is not shown again.
     */
    fun messageShown() = ui.update { it.copy(message = null) }

    /**
     * Runs a repository call in viewModelScope, turning any failure into a Failed message;
     * cancellation is rethrown rather than reported.
     */
    private fun run(block: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ui.update { it.copy(message = BatchMessage.Failed(e)) }
            }
        }
    }
}
