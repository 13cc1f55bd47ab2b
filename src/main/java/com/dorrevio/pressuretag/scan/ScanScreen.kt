package com.dorrevio.pressuretag.scan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dorrevio.pressuretag.domain.BatchRepository
import com.dorrevio.pressuretag.domain.PointRepository
import com.dorrevio.pressuretag.domain.ScanRepository
import com.dorrevio.pressuretag.domain.SettingsRepository
import com.dorrevio.pressuretag.nfc.NfcScanner
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.scan_prompt
import com.dorrevio.pressuretag.resources.scan_step_detected
import com.dorrevio.pressuretag.resources.scan_step_done
import com.dorrevio.pressuretag.resources.scan_step_measuring
import com.dorrevio.pressuretag.resources.scan_step_powering
import org.jetbrains.compose.resources.stringResource

@Composable
fun ScanScreen(
    batchId: String?,
    scanner: NfcScanner,
    batches: BatchRepository,
    points: PointRepository,
    scans: ScanRepository,
    settings: SettingsRepository,
    onDone: () -> Unit,
    quickRead: Boolean = false,
) {
    // The factory runs only when no ScanViewModel exists for this owner, so later changes to
    // batchId or quickRead do not reach an existing view model.
    val viewModel = viewModel {
        ScanViewModel(batchId, scanner, batches, points, scans, settings, quickRead)
    }
    // Collection pauses while the lifecycle is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Resolve the flow strings once (composable) and pass them to the view model on
    // every start()/retry, so the ViewModel itself never touches Compose resources.
    val texts = ScanTexts(
        stringResource(Res.string.scan_prompt),
        stringResource(Res.string.scan_step_detected),
        stringResource(Res.string.scan_step_powering),
        stringResource(Res.string.scan_step_measuring),
        stringResource(Res.string.scan_step_done),
    )
    // Start reading once; a view model that has already started is left alone.
    LaunchedEffect(Unit) { if (!viewModel.started) viewModel.start(texts) }

    // Keyed on state, so this re-runs on each state change and calls onDone once when Done
    // arrives, not on every recomposition.
    LaunchedEffect(state) {
        if (state == ScanUi.Done) onDone()
    }

    // State is a delegated property, so it is copied into a local to allow the smart casts in each
    // branch.
    when (val current = state) {
        is ScanUi.Reading -> ReadingContent(
            current.step,
            quickRead,
            viewModel::cancel,
        )
        is ScanUi.Failed -> FailedContent(
            current.error,
            { viewModel.start(texts) },
            viewModel::cancel,
        )
        is ScanUi.UnknownBoard -> UnknownBoardContent(
            current,
            viewModel::selectBatch,
            viewModel::setLabel,
            viewModel::addPointAndSave,
            viewModel::cancel,
        )
        is ScanUi.WrongBatch -> WrongBatchContent(
            current,
            viewModel::saveToOtherBatch,
            viewModel::cancel,
        )
        is ScanUi.Confirm -> ConfirmContent(
            current.scanId,
            scans,
            viewModel::setPressureMode,
            { viewModel.setLabel(current.scanId, it) },
            { viewModel.confirm(current.scanId) },
        )
        is ScanUi.QuickResult -> QuickResultContent(
            current,
            { viewModel.start(texts) },
            viewModel::addToBatch,
            viewModel::useAsReference,
            viewModel::setPressureMode,
            viewModel::cancel,
        )
        // Nothing is drawn here because leaving the screen is handled by the effect above.
        ScanUi.Done -> Unit
    }
}
