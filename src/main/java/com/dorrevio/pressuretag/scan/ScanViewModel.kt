package com.dorrevio.pressuretag.scan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrevio.pressuretag.domain.BatchRepository
import com.dorrevio.pressuretag.domain.DomainError
import com.dorrevio.pressuretag.domain.DomainException
import com.dorrevio.pressuretag.domain.MeasurementPoint
import com.dorrevio.pressuretag.domain.NewScan
import com.dorrevio.pressuretag.domain.PointRepository
import com.dorrevio.pressuretag.domain.PressureMode
import com.dorrevio.pressuretag.domain.ScanRepository
import com.dorrevio.pressuretag.domain.SettingsRepository
import com.dorrevio.pressuretag.nfc.BoardReadStep
import com.dorrevio.pressuretag.nfc.BoardReader
import com.dorrevio.pressuretag.nfc.BoardReading
import com.dorrevio.pressuretag.nfc.Hex
import com.dorrevio.pressuretag.nfc.NfcException
import com.dorrevio.pressuretag.nfc.NfcFailure
import com.dorrevio.pressuretag.nfc.NfcScanner
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Drives scanning in two modes.
 *
 * Full scan ([quickRead] = false): read the tag; if its UID is a known open
 * point, save straight into that point's batch (using the operator name
 * setting, else the batch's); if it is unknown, offer to register it as a new
 * point; if it belongs to a different batch than the one in context, ask
 * before saving there.
 *
 * Quick read ([quickRead] = true): never save silently. After a read the
 * record is held in memory and the user decides — drop it, use the live
 * pressure as the reference, add it to a batch, or switch the pressure mode.
 * If no open batch exists when adding, the reading fails (see
 * [NoOpenBatchException]).
 */
class ScanViewModel(
    private val batchId: String?,
    private val scanner: NfcScanner,
    private val batches: BatchRepository,
    private val points: PointRepository,
    private val scans: ScanRepository,
    private val settings: SettingsRepository,
    private val quickRead: Boolean = false,
) : ViewModel() {

    private val _state = MutableStateFlow<ScanUi>(ScanUi.Reading(null))
    val state: StateFlow<ScanUi> = _state.asStateFlow()

    /**
     * True when the device shows no system scan UI, so the app must show its
     * own "place phone on the board" cue.
     */
    val showsOwnScanUi: Boolean get() = !scanner.showsSystemScanUi

    private var job: Job? = null
    private var reading: BoardReading? = null

    /**
     * Set on the first start and never cleared, so callers can avoid starting twice.
     */
    var started: Boolean = false
        private set

    fun start(texts: ScanTexts) {
        started = true
        // A new start replaces any scan still running. The held reading is cleared so save()
        // cannot store data from an earlier tag.
        job?.cancel()
        reading = null
        _state.value = ScanUi.Reading(null)
        job = viewModelScope.launch {
            try {
                val result = scanner.withTag(texts.prompt) { session ->
                    val current = BoardReader(session.tag) { step ->
                        _state.value = ScanUi.Reading(step)
                        session.setMessage(when (step) {
                            BoardReadStep.Connected -> texts.connected
                            BoardReadStep.Powering -> texts.powering
                            BoardReadStep.Measuring -> texts.measuring
                        })
                    }.read()
                    session.setMessage(texts.done)
                    current
                }
                // Store the reading before routing, because save() takes its data from this field,
                // not from the point.
                reading = result
                if (quickRead) showQuickResult(result) else route(result)
            } catch (e: CancellationException) {
                // Rethrow so cancelling the job (from start() or cancel()) ends it quietly. This
                // must come before the catch-all below, or a cancellation would show as Failed.
                throw e
            } catch (e: NfcException) {
                // The user closing the dialog is a clean exit, not a failure.
                if (e.kind == NfcFailure.Cancelled) {
                    _state.value = ScanUi.Done
                } else {
                    _state.value = ScanUi.Failed(e)
                }
            } catch (e: Exception) {
                _state.value = ScanUi.Failed(e)
            }
        }
    }

    /**
     * Closing the system dialog or app-drawn overlay. From the unknown-board
     * dialog of a quick read there is still a held reading, so it falls back
     * to the result screen; anywhere else it just leaves.
     */
    fun cancel() {
        job?.cancel()
        val current = reading
        // Falling back to the result screen is allowed only in a quick read that still holds a
        // reading and is on the unknown-board dialog. Every other state ends with Done.
        if (quickRead && current != null && _state.value is ScanUi.UnknownBoard) {
            viewModelScope.launch { showQuickResult(current) }
        } else {
            _state.value = ScanUi.Done
        }
    }

    /**
     * Hold the reading for the user instead of saving it. Offers adding to a
     * batch only when an open batch exists.
     */
    private suspend fun showQuickResult(reading: BoardReading) {
        _state.value = ScanUi.QuickResult(
            values = reading.record.toScanValues(),
            pressureHpa = reading.record.pressureHpa,
            hasOpenBatch = batches.observeOpenBatches().first().isNotEmpty(),
        )
    }

    /** "Add to batch" from the result screen: the held reading goes through the full routing. */
    fun addToBatch() {
        val current = reading ?: return
        // The reading is routed only from the result screen, so a repeated tap after the state has
        // moved on does not route it a second time.
        if (_state.value !is ScanUi.QuickResult) return
        viewModelScope.launch { route(current) }
    }

    /** Pin the live pressure as the reference. */
    fun useAsReference() {
        // Capture the pressure shown when the user taps, not a later value.
        val current = _state.value as? ScanUi.QuickResult ?: return
        viewModelScope.launch {
            try {
                settings.setPressureReference(current.pressureHpa)
                updateQuick { it.copy(referenceSet = true, error = null) }
            } catch (e: DomainException) {
                updateQuick { it.copy(referenceSet = false, error = e.error) }
            }
        }
    }

    /** Switch the pressure mode setting. */
    fun setPressureMode(mode: PressureMode) {
        viewModelScope.launch { settings.setPressureMode(mode) }
    }

    /** Route a validated reading by UID. */
    private suspend fun route(reading: BoardReading) {
        // The UID is hex with no separator. The same string is stored as the tag UID when
        // registering, so later lookups match.
        val uid = Hex.encode(reading.uid, "")
        val point = points.findOpenPointByTag(uid)
        if (point != null) {
            // Known point: save it unless it belongs to another batch than the one in context.
            if (batchId == null || point.batchId == batchId) {
                save(point)
            } else {
                val batch = batches.observeBatch(batchId).first()
                // The code is null if the context batch no longer exists.
                _state.value = ScanUi.WrongBatch(point, batch?.code, batch)
            }
            return
        }
        val open = batches.observeOpenBatches().first()
        if (open.isEmpty()) {
            _state.value = ScanUi.Failed(NoOpenBatchException())
            return
        }
        // Default to the batch the user came from, else the first open one.
        val defaultBatch = open.firstOrNull { it.id == batchId } ?: open.first()
        _state.value = ScanUi.UnknownBoard(
            uid = uid,
            openBatches = open,
            selectedBatchId = defaultBatch.id,
        )
    }

    // region Unregistered-board registration -----------------------------------

    /** The user picks which open batch the new point joins. */
    fun selectBatch(id: String) = updateUnknown { it.copy(selectedBatchId = id, error = null) }

    fun setLabel(label: String) = updateUnknown { it.copy(label = label, error = null) }

    /** Create the point and save the reading against it in one step. */
    fun addPointAndSave() {
        val board = _state.value as? ScanUi.UnknownBoard ?: return
        // The saving flag is cleared only on failure. On success save() replaces the whole state
        // with Confirm or Failed.
        updateUnknown { it.copy(saving = true) }
        viewModelScope.launch {
            try {
                val id = points.addPoint(
                    batchId = board.selectedBatchId,
                    tagUid = board.uid,
                    label = board.label.ifBlank { null },
                )
                // Read the new point back so save() gets the stored tagUid and batchId.
                val point = points.observePoint(id).first()
                    ?: throw DomainException(DomainError.NotFound)
                save(point)
            } catch (e: DomainException) {
                updateUnknown { it.copy(saving = false, error = e.error) }
            }
        }
    }

    // endregion -----------------------------------------------------------------

    /** Confirm saving into a different batch than the one in context. */
    fun saveToOtherBatch() {
        val wrong = _state.value as? ScanUi.WrongBatch ?: return
        viewModelScope.launch { save(wrong.point) }
    }

    /** Keep the saved scan, with an optional note. */
    fun keep(scanId: String, note: String) {
        viewModelScope.launch {
            // A blank note is not written, and the scan stays as saved.
            if (note.isNotBlank()) scans.updateNote(scanId, note)
            _state.value = ScanUi.Done
        }
    }

    /** Discard: delete the saved scan. */
    fun discard(scanId: String) {
        viewModelScope.launch {
            scans.delete(scanId)
            _state.value = ScanUi.Done
        }
    }

    private suspend fun save(point: MeasurementPoint) {
        // save() uses only the held reading. If none is held (the scan was restarted or never
        // finished), nothing is saved and the state is left as it is.
        val reading = reading ?: return
        try {
            // Carry the in-app operator name, defaulting to the batch's.
            val operatorName = settings.observeOperatorName().first()
                .ifBlank { batches.observeBatch(point.batchId).first()?.operatorName ?: "" }
            val id = scans.add(
                NewScan(
                    pointId = point.id,
                    tagUid = point.tagUid,
                    rawPayload = reading.raw,
                    parserVersion = PARSER_VERSION,
                    readStatus = READ_STATUS_OK,
                    operatorName = operatorName,
                    values = reading.record.toScanValues(),
                ),
            )
            _state.value = ScanUi.Confirm(id)
        } catch (e: DomainException) {
            _state.value = ScanUi.Failed(e)
        }
    }

    private fun updateQuick(transform: (ScanUi.QuickResult) -> ScanUi.QuickResult) {
        // If the state has moved to another screen by the time an async result arrives, leave it
        // unchanged rather than overwrite it.
        _state.update { if (it is ScanUi.QuickResult) transform(it) else it }
    }

    private fun updateUnknown(transform: (ScanUi.UnknownBoard) -> ScanUi.UnknownBoard) {
        // Same guard for the unknown-board screen: late edits or errors are dropped once the state
        // has changed.
        _state.update { if (it is ScanUi.UnknownBoard) transform(it) else it }
    }
}
