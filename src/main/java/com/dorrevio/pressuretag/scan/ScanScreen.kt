/*
 * Renders the scan flow as Compose screens driven by the state of ScanViewModel. ScanScreen
 * creates the view model, starts one read, then switches on the current ScanUi case to show
 * reading progress, a failure, an unknown board, a wrong batch, a confirmation or a quick-read
 * result. Each screen receives view model methods as callbacks, and the Done state is turned into
 * a single onDone call. The confirm screen observes its scan straight from ScanRepository, while
 * the note, the raw-payload toggle and the zero-reference dialog flag live in saveable local
 * state. Small canvas helpers draw the board glyphs used as illustrations.
 */
package com.dorrevio.pressuretag.scan

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dorrevio.pressuretag.domain.Batch
import com.dorrevio.pressuretag.domain.BatchRepository
import com.dorrevio.pressuretag.domain.DisplaySettings
import com.dorrevio.pressuretag.domain.PointRepository
import com.dorrevio.pressuretag.domain.PressureMode
import com.dorrevio.pressuretag.domain.Scan
import com.dorrevio.pressuretag.domain.ScanRepository
import com.dorrevio.pressuretag.domain.ScanValue
import com.dorrevio.pressuretag.domain.SettingsRepository
import com.dorrevio.pressuretag.domain.TagUids
import com.dorrevio.pressuretag.nfc.BoardReadStep
import com.dorrevio.pressuretag.nfc.Hex
import com.dorrevio.pressuretag.nfc.NfcScanner
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.action_cancel
import com.dorrevio.pressuretag.resources.action_save
import com.dorrevio.pressuretag.resources.batch_operator
import com.dorrevio.pressuretag.resources.point_batch
import com.dorrevio.pressuretag.resources.point_batch_code
import com.dorrevio.pressuretag.resources.point_board_uid
import com.dorrevio.pressuretag.resources.point_name
import com.dorrevio.pressuretag.resources.points_count
import com.dorrevio.pressuretag.resources.quick_read_add
import com.dorrevio.pressuretag.resources.quick_read_add_disabled
import com.dorrevio.pressuretag.resources.quick_read_again
import com.dorrevio.pressuretag.resources.quick_read_title
import com.dorrevio.pressuretag.resources.quick_read_zero
import com.dorrevio.pressuretag.resources.quick_read_zero_done
import com.dorrevio.pressuretag.resources.quick_read_zero_text
import com.dorrevio.pressuretag.resources.quick_read_zero_title
import com.dorrevio.pressuretag.resources.scan_confirm_title
import com.dorrevio.pressuretag.resources.scan_discard
import com.dorrevio.pressuretag.resources.scan_failed_title
import com.dorrevio.pressuretag.resources.scan_hide_raw
import com.dorrevio.pressuretag.resources.scan_keep_still
import com.dorrevio.pressuretag.resources.scan_note_optional
import com.dorrevio.pressuretag.resources.scan_offline_search_hint
import com.dorrevio.pressuretag.resources.scan_prompt
import com.dorrevio.pressuretag.resources.scan_show_raw
import com.dorrevio.pressuretag.resources.scan_step_detected
import com.dorrevio.pressuretag.resources.scan_step_done
import com.dorrevio.pressuretag.resources.scan_step_measuring
import com.dorrevio.pressuretag.resources.scan_step_powering
import com.dorrevio.pressuretag.resources.scan_title
import com.dorrevio.pressuretag.resources.scan_try_again
import com.dorrevio.pressuretag.resources.scan_unknown_choose_batch
import com.dorrevio.pressuretag.resources.scan_unknown_info
import com.dorrevio.pressuretag.resources.scan_unknown_label_help
import com.dorrevio.pressuretag.resources.scan_unknown_save
import com.dorrevio.pressuretag.resources.scan_unknown_title
import com.dorrevio.pressuretag.resources.scan_wrong_heading
import com.dorrevio.pressuretag.resources.scan_wrong_instructions
import com.dorrevio.pressuretag.resources.scan_wrong_intro
import com.dorrevio.pressuretag.resources.scan_wrong_keep_current
import com.dorrevio.pressuretag.resources.scan_wrong_save
import com.dorrevio.pressuretag.resources.scan_wrong_text
import com.dorrevio.pressuretag.resources.scan_wrong_title
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.ui.ActionBar
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.AppTopBar
import com.dorrevio.pressuretag.ui.AppType
import com.dorrevio.pressuretag.ui.ConfirmDialog
import com.dorrevio.pressuretag.ui.FormField
import com.dorrevio.pressuretag.ui.InfoCard
import com.dorrevio.pressuretag.ui.KeyValueRow
import com.dorrevio.pressuretag.ui.LinkButton
import com.dorrevio.pressuretag.ui.LocalDisplaySettings
import com.dorrevio.pressuretag.ui.MessageBanner
import com.dorrevio.pressuretag.ui.PointTag
import com.dorrevio.pressuretag.ui.PressureModeSwitch
import com.dorrevio.pressuretag.ui.PrimaryButton
import com.dorrevio.pressuretag.ui.PtBg
import com.dorrevio.pressuretag.ui.PtSurface
import com.dorrevio.pressuretag.ui.PtText
import com.dorrevio.pressuretag.ui.PtTextSecondary
import com.dorrevio.pressuretag.ui.ScanPulse
import com.dorrevio.pressuretag.ui.SecondaryButton
import com.dorrevio.pressuretag.ui.Spacing
import com.dorrevio.pressuretag.ui.errorMessage
import com.dorrevio.pressuretag.ui.formatDateTime
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource

/**
 * Entry point of the scan flow; every repository and the scanner are passed into the view model
 * factory, and quickRead selects the quick-read variant of the flow.
 */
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
    // The factory lambda runs only when no ScanViewModel is stored yet for this
    // ViewModelStoreOwner, so later recompositions with different arguments keep reusing the first
    // instance and its state.
    val viewModel = viewModel {
        ScanViewModel(batchId, scanner, batches, points, scans, settings, quickRead)
    }
    // Collection pauses while the lifecycle is below STARTED; the delegate keeps the last emitted
    // value, so the screen does not blank out when the app returns to the foreground.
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

    // Keyed on state, so the effect restarts on each new state value and calls onDone exactly when
    // the value that arrives is Done.
    LaunchedEffect(state) {
        if (state == ScanUi.Done) onDone()
    }

    // Binding the state to current lets each branch use the smart-cast case fields. Retry in
    // Failed and read-again in QuickResult call start(texts) directly, skipping the started check,
    // so they always begin a fresh read.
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
            { onKeepNote(viewModel, current, it) },
            { onDiscardScan(viewModel, current) },
        )
        is ScanUi.QuickResult -> QuickResultContent(
            current,
            { viewModel.start(texts) },
            viewModel::addToBatch,
            viewModel::useAsReference,
            viewModel::setPressureMode,
            viewModel::cancel,
        )
        // Nothing is drawn for Done; leaving the screen is handled by the LaunchedEffect above.
        ScanUi.Done -> Unit
    }
}

/**
 * Only the Confirm branch calls this, and it passes its own Confirm value, so the cast holds; any
 * other ScanUi passed here would throw ClassCastException.
 */
private fun onKeepNote(model: ScanViewModel, ui: ScanUi, note: String) {
    // The note comes from the text field's saveable state at click time and is stored together
    // with the scan id of this confirmation.
    model.keep((ui as ScanUi.Confirm).scanId, note)
}

/**
 * Same cast rule as onKeepNote: only the Confirm branch passes its state here.
 */
private fun onDiscardScan(model: ScanViewModel, ui: ScanUi) {
    // Used both by the discard button and by the close icon of the confirm top bar, so leaving the
    // confirm screen either way discards the scan.
    model.discard((ui as ScanUi.Confirm).scanId)
}

/** Reading phase of the scan: prompt, pulse and the progress of the board read. */
@Composable
private fun ReadingContent(
    step: BoardReadStep?,
    quickRead: Boolean,
    onCancel: () -> Unit,
) {
    // Back and the cancel button call the same onCancel, so both exits behave alike.
    Scaffold(
        topBar = {
            AppTopBar(
                title = if (quickRead) {
                    // Quick read and a normal scan share this reading screen and differ only in
                    // this title.
                    stringResource(Res.string.quick_read_title)
                } else {
                    stringResource(Res.string.scan_title)
                },
                onBack = onCancel,
                backIcon = AppIcons.close,
            )
        },
        bottomBar = { ActionBar { SecondaryButton(stringResource(Res.string.action_cancel), onCancel) } },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(28.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Radar pulse ring
            ScanPulse()

            // Prompt and hint sit in their own column so their 6dp spacing stays tighter than the
            // 28dp gap between the outer blocks.
            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // This prompt is also resolved in ScanScreen and passed to the view model as part
                // of ScanTexts; here it is only displayed.
                Text(
                    stringResource(Res.string.scan_prompt),
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                Text(
                    stringResource(Res.string.scan_keep_still),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                )
            }

            // Reading-phase steps, driven by the ordinal of the current read step (-1 when none yet).
            InfoCard {
                // Worked example: a null step gives -1 (detected is spinning, the rest pending);
                // ordinal 1 gives detected done and powering active; ordinal 2 gives detected and
                // powering done and measuring active.
                val current = step?.ordinal ?: -1
                // Done as soon as any read step exists; it spins only before the first step
                // arrives.
                StepRow(
                    text = stringResource(Res.string.scan_step_detected),
                    done = current >= 0,
                    active = current < 0,
                )
                // Active for ordinals 0 and 1, done from ordinal 2 on, so it never shows done and
                // active at the same time.
                StepRow(
                    text = stringResource(Res.string.scan_step_powering),
                    done = current >= 2,
                    active = current >= 0 && current < 2,
                )
                // Never marked done here; for an ordinal above 2 it is neither done nor active and
                // falls back to the outlined pending look.
                StepRow(
                    text = stringResource(Res.string.scan_step_measuring),
                    done = false,
                    active = current == 2,
                )
            }
        }
    }
}

/**
 * One line of the progress list: a 28dp status marker followed by the step text.
 */
@Composable
private fun StepRow(text: String, done: Boolean, active: Boolean) {
    // The marker and the text are vertically centred so that the spinner and the circles line up
    // with single-line text.
    Row(
        modifier = Modifier.padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Step indicator: filled when done, spinner while active, outlined while pending
        when {
            // done is tested first, so a row that is both done and active shows the check and not
            // the spinner.
            done -> Surface(
                modifier = Modifier.size(28.dp),
                shape = CircleShape,
                color = AppTheme.colors.accent,
                content = { DoneStepContent() },
            )
            // The spinner has the same 28dp size as the circles, so rows do not shift when a step
            // changes state.
            active -> CircularProgressIndicator(modifier = Modifier.size(28.dp), strokeWidth = 3.dp)
            else -> Surface(
                modifier = Modifier.size(28.dp),
                shape = CircleShape,
                color = Color.Transparent,
                border = BorderStroke(2.dp, MaterialTheme.colorScheme.outline),
                content = { PendingStepContent() },
            )
        }
        // Done and active rows share the stronger onSurface colour; only pending rows are muted.
        Text(
            text,
            color = when {
                // Both finished and running steps count as reached, so they share the same
                // emphasis.
                done || active -> MaterialTheme.colorScheme.onSurface
                else -> MaterialTheme.colorScheme.onSurfaceVariant
            },
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Fills the accent circle of a finished step with a check mark.
 */
@Composable
private fun DoneStepContent() {
    // The Box has no size of its own; it wraps the 16dp icon and is centred by the 28dp Surface
    // around it.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.Center,
    ) {
        // contentDescription is null, so accessibility services read the step text next to it and
        // skip the icon.
        Icon(
            imageVector = AppIcons.check,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppTheme.colors.text,
        )
    }
}

/**
 * Draws nothing, so a pending step shows only the outlined empty circle.
 */
@Composable
private fun PendingStepContent() {}

/**
 * Circular status badge: a 64dp disc in background with a 32dp alert icon tinted color.
 */
@Composable
internal fun StatusIcon(color: Color, background: Color) {
    // The 64dp disc with the 32dp icon leaves a 16dp ring of background on every side.
    Surface(modifier = Modifier.size(64.dp), shape = CircleShape, color = background) {
        // The Box centres the icon inside the circular Surface.
        Box(contentAlignment = Alignment.Center) {
            // The icon is unlabelled for accessibility (null content description), so the
            // surrounding text has to carry the meaning.
            Icon(
                AppIcons.alert,
                null,
                modifier = Modifier.size(32.dp),
                tint = color
            )
        }
    }
}

/** Failed scan; retry is not offered when the failure is a missing open batch. */
@Composable
private fun FailedContent(error: Throwable, onRetry: () -> Unit, onCancel: () -> Unit) {
    // Close and cancel both call onCancel, so every way out of the failure screen behaves the
    // same.
    Scaffold(
        topBar = { AppTopBar(stringResource(Res.string.scan_title), onCancel, AppIcons.close) },
        bottomBar = {
            ActionBar {
                // A missing open batch cannot be fixed by reading again, so the retry button is
                // left out and only cancel remains.
                if (error !is NoOpenBatchException) {
                    // onRetry restarts the read through start(texts) in ScanScreen.
                    PrimaryButton(stringResource(Res.string.scan_try_again), onRetry, icon = AppIcons.nfc)
                }
                // Cancel is always present, so the screen never ends up without a way out.
                SecondaryButton(stringResource(Res.string.action_cancel), onCancel)
            }
        },
    ) { padding ->
        LazyColumn(
            contentPadding = PaddingValues(start = 16.dp, top = padding.calculateTopPadding() + 24.dp, end = 16.dp, bottom = padding.calculateBottomPadding() + 16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // The board glyph heads the list above the failure title.
            item { ScannedSensorGlyph() }
            // Title and message are grouped so their 8dp spacing stays tighter than the 20dp
            // between list items.
            item {
                // Start alignment keeps the title and the message left-aligned, unlike the centred
                // reading screen.
                Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
                    // Fixed failure heading; the specific cause follows below it.
                    Text(
                        stringResource(Res.string.scan_failed_title),
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold,
                    )
                    // The cause text comes from errorMessage applied to the thrown error.
                    Text(
                        errorMessage(error),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            // The offline hint is tied to the same check as the retry button and is hidden when no
            // open batch exists.
            if (error !is NoOpenBatchException) {
                // Kept as its own list item so it appears only under the stated condition.
                item {
                    // Small, muted hint text beneath the failure message.
                    Text(
                        stringResource(Res.string.scan_offline_search_hint),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
    }
}

/** The scanned board drawn plain: its outline with the sensor marked in the error colour. */
@Composable
private fun ScannedSensorGlyph() {
    // Colours are read outside the Canvas block because the draw lambda is not a composable scope.
    val colors = AppTheme.colors
    // Fixed 72dp square, independent of the screen width.
    Canvas(Modifier.size(72.dp)) {
        // With no offset or size given, the rounded outline covers the whole 72dp canvas, drawn
        // with a 3dp stroke.
        drawRoundRect(colors.outline, cornerRadius = CornerRadius(12.dp.toPx()), style = Stroke(3.dp.toPx()))
        // With no centre given, the circle sits at the canvas centre; radius 72dp / 8 = 9dp.
        drawCircle(colors.error, radius = size.minDimension / 8)
    }
}

/**
 * A valid tag the app doesn't know yet: lets the user pick a batch and set a
 * label before saving.
 */
@Composable
private fun UnknownBoardContent(
    board: ScanUi.UnknownBoard,
    onSelectBatch: (String) -> Unit,
    onLabel: (String) -> Unit,
    onSave: () -> Unit,
    onCancel: () -> Unit,
) {
    // The save and cancel buttons live in the bottom bar, so they stay visible while the list of
    // batches scrolls.
    Scaffold(
        topBar = { AppTopBar(stringResource(Res.string.scan_unknown_title), onCancel, AppIcons.close) },
        bottomBar = {
            ActionBar {
                // The helper extends the ActionBar's ColumnScope, so it places the save and
                // cancel buttons inside this bar's scope.
                unknownBoardActions(board, onSave, onCancel)
            }
        },
    ) { padding ->
        unknownBoardContent(board, onLabel, { onSelectBatch(it.id) }, padding)
    }
}

/**
 * Internal and bound to ColumnScope, so it can only be called inside a Column-based container such
 * as the ActionBar.
 */
@Composable
internal fun ColumnScope.unknownBoardActions(
    board: ScanUi.UnknownBoard,
    onSave: () -> Unit,
    onCancel: () -> Unit,
) {
    // Disabled while board.saving is true, which blocks repeated taps until the state changes
    // again.
    PrimaryButton(
        text = stringResource(Res.string.scan_unknown_save),
        onClick = onSave,
        enabled = !board.saving,
    )
    // Cancel stays enabled even while saving.
    SecondaryButton(text = stringResource(Res.string.action_cancel), onClick = onCancel)
}

// Lets the user attach an unknown tag to one of the open batches or name it.
@Composable
private fun unknownBoardContent(
    board: ScanUi.UnknownBoard,
    onEditLabel: (String) -> Unit,
    onChooseExistingBatch: (Batch) -> Unit,
    padding: PaddingValues,
) = LazyColumn(
    contentPadding = PaddingValues(
        start = 16.dp,
        top = padding.calculateTopPadding(),
        end = 16.dp,
        bottom = padding.calculateBottomPadding() + 16.dp,
    ),
    verticalArrangement = Arrangement.spacedBy(14.dp),
) {
    // The header repeats the top-bar title along with an info line.
    item {
        unknownBoardHeader(
            stringResource(Res.string.scan_unknown_title),
            stringResource(Res.string.scan_unknown_info),
        )
    }
    // The error banner is added only when board.error is not null.
    board.error?.let { item { MessageBanner(message = errorMessage(it)) } }
    // The UID is shown read-only with a no-op change handler, so it cannot be edited here.
    item {
        // TagUids.display formats the raw UID for display.
        FormField(
            label = stringResource(Res.string.point_board_uid),
            value = TagUids.display(board.uid),
            onValueChange = {},
            readOnly = true,
            singleLine = true,
        )
    }

    // Section heading above the list of selectable batches.
    item { unknownBoardBatchHeader(stringResource(Res.string.scan_unknown_choose_batch)) }
    // Keyed by batch id so rows keep their identity when the list changes; the row whose id equals
    // selectedBatchId is drawn on the accent tint.
    items(board.openBatches, key = { it.id }) { batch ->
        BatchChoiceRow(
            batch = batch,
            meta = batchMeta(batch),
            onClick = { onChooseExistingBatch(batch) },
            backColor = if (batch.id == board.selectedBatchId) AppTheme.colors.accentTint else PtSurface,
        )
    }

    // The label field sends every edit to onEditLabel, which ScanScreen wires to the view model's
    // setLabel.
    item {
        // The helper text below the field explains how the label is used.
        FormField(
            label = stringResource(Res.string.point_name),
            value = board.label,
            onValueChange = onEditLabel,
            helper = stringResource(Res.string.scan_unknown_label_help),
        )
    }
}

/**
 * Heading block drawn on the surface colour with md padding and xs spacing between title and info.
 */
@Composable
private fun unknownBoardHeader(title: String, info: String) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .background(PtSurface)
        .padding(Spacing.md),
    verticalArrangement = Arrangement.spacedBy(Spacing.xs),
) {
    // Title line of the header.
    Text(title, style = AppType.sectionTitle, color = PtText)
    // Secondary explanatory line of the header.
    Text(info, style = AppType.body, color = PtTextSecondary)
}

/**
 * Section heading on the page background, with less bottom padding so that it sits close to the
 * rows below it.
 */
@Composable
private fun unknownBoardBatchHeader(label: String) = Text(
    text = label,
    style = AppType.cardTitle,
    color = PtText,
    modifier = Modifier
        .fillMaxWidth()
        .background(PtBg)
        .padding(start = Spacing.md, top = Spacing.md, end = Spacing.md, bottom = Spacing.xs),
)

/** One batch to pick: its code over [meta], on [backColor]; the whole row is the tap target. */
@Composable
private fun BatchChoiceRow(batch: Batch, meta: String, onClick: () -> Unit, backColor: Color) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(16.dp))
        .background(backColor)
        .clickable(onClick = onClick)
        .padding(Spacing.md),
    verticalArrangement = Arrangement.spacedBy(Spacing.xs),
) {
    // The batch code is set in the monospace font.
    Text(batch.code, fontFamily = AppTheme.mono, fontWeight = FontWeight.SemiBold, color = PtText)
    // Meta line built by batchMeta or passed in by the caller.
    Text(meta, style = AppType.body, color = PtTextSecondary)
}

/** The line under a batch code: mould name and point count. */
@Composable
private fun batchMeta(batch: Batch): String =
    batch.mold.name + " · " + pluralStringResource(Res.plurals.points_count, batch.pointCount, batch.pointCount)

/**
 * Wrong-batch screen made of three helpers: top bar, bottom action bar and scrolling body.
 */
@Composable
private fun WrongBatchContent(
    state: ScanUi.WrongBatch,
    onSave: () -> Unit,
    onCancel: () -> Unit,
) {
    // The body receives the scaffold padding so it does not slide under either bar.
    Scaffold(
        topBar = { wrongBatchTopBar(onCancel) },
        bottomBar = { wrongBatchActionBar(state, onSave, onCancel) },
    ) { padding -> wrongBatchBody(state, padding) }
}

/**
 * The close icon acts as cancel.
 */
@Composable
private fun wrongBatchTopBar(
    onCancel: () -> Unit,
) = AppTopBar(
    title = stringResource(Res.string.scan_wrong_title),
    onBack = onCancel,
    backIcon = AppIcons.close,
)

/**
 * The primary button saves into the point's own batch; its label includes that batch code.
 */
@Composable
private fun wrongBatchActionBar(
    state: ScanUi.WrongBatch,
    onSave: () -> Unit,
    onCancel: () -> Unit,
) = ActionBar {
    // The point's batchCode is passed as a format argument of the label.
    PrimaryButton(
        text = stringResource(Res.string.scan_wrong_save, state.point.batchCode),
        onClick = onSave,
    )
    // Cancel leaves without saving.
    SecondaryButton(text = stringResource(Res.string.action_cancel), onClick = onCancel)
}

/**
 * The body explains the mismatch and shows the point's batch code and the current batch.
 */
@Composable
private fun wrongBatchBody(
    state: ScanUi.WrongBatch,
    padding: PaddingValues,
) = LazyColumn(
    contentPadding = PaddingValues(
        start = Spacing.md,
        top = padding.calculateTopPadding(),
        end = Spacing.md,
        bottom = padding.calculateBottomPadding() + Spacing.md,
    ),
    verticalArrangement = Arrangement.spacedBy(Spacing.field),
) {
    // The intro takes the point's batch code and label as format arguments.
    item {
        // Body-style text in the primary colour.
        Text(
            text = stringResource(Res.string.scan_wrong_intro, state.point.batchCode, state.point.label),
            style = AppType.body,
            color = PtText,
        )
    }
    // Instructions follow in the secondary colour.
    item {
        // Plain instruction text with no arguments.
        Text(
            text = stringResource(Res.string.scan_wrong_instructions),
            style = AppType.body,
            color = PtTextSecondary,
        )
    }
    // The point's batch code is shown read-only; onValueChange ignores input.
    item {
        // Labelled as batch code.
        FormField(
            label = stringResource(Res.string.point_batch_code),
            value = state.point.batchCode,
            onValueChange = {},
            readOnly = true,
        )
    }

    // Section heading for the current batch, styled like the unknown-board batch heading.
    item {
        // Same padding and background as unknownBoardBatchHeader, written out inline here.
        Text(
            text = stringResource(Res.string.scan_wrong_keep_current),
            style = AppType.cardTitle,
            color = PtText,
            modifier = Modifier
                .fillMaxWidth()
                .background(PtBg)
                .padding(start = Spacing.md, top = Spacing.md, end = Spacing.md, bottom = Spacing.xs),
        )
    }
    // Always adds the item; when currentBatch is null, return@item leaves it empty.
    item {
        // return@item exits only this item lambda, not the whole body.
        val current = state.currentBatch ?: return@item
        // Shown for information only: the click handler does nothing and the row is never
        // highlighted.
        BatchChoiceRow(
            batch = current,
            meta = batchMeta(current),
            onClick = {},
            backColor = PtSurface,
        )
    }
}

/**
 * Confirm screen: watches the saved scan, holds the note and the raw-payload toggle, and hands
 * layout to the public overload.
 */
@Composable
private fun ConfirmContent(
    scanId: String,
    repository: ScanRepository,
    onMode: (PressureMode) -> Unit,
    onKeep: (note: String) -> Unit,
    onDiscard: () -> Unit,
) {
    // Keyed on scanId so the flow is not re-created on every recomposition.
    val scanState = remember(scanId) {
        // observeScan is called once per scanId and the resulting flow is collected below.
        repository.observeScan(scanId)
    }.collectAsStateWithLifecycle(initialValue = null)
    // rememberSaveable keeps the note across configuration changes, so typed text survives
    // rotation.
    val note = rememberSaveable { mutableStateOf("") }
    // Raw payload starts hidden and keeps its toggle state across configuration changes.
    val rawShown = rememberSaveable { mutableStateOf(false) }

    // The close icon calls onDiscard, so leaving through the top bar discards the scan just like
    // the discard button does.
    Scaffold(
        topBar = {
            AppTopBar(
                title = stringResource(Res.string.scan_confirm_title),
                onBack = onDiscard,
                backIcon = AppIcons.close,
            )
        },
        bottomBar = {
            ActionBar {
                // The two buttons get equal weight and split the bar width evenly.
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Discard drops the scan through the discard callback.
                    SecondaryButton(
                        text = stringResource(Res.string.scan_discard),
                        onClick = onDiscard,
                        modifier = Modifier.weight(1f),
                    )
                    // The lambda reads note when it is clicked, so onKeep gets the saved note
                    // current at that moment, not the one from composition.
                    PrimaryButton(
                        text = stringResource(Res.string.action_save),
                        onClick = { onKeep(note.value) },
                        modifier = Modifier.weight(1f),
                        icon = AppIcons.check,
                    )
                }
            }
        },
    ) { padding ->
        ConfirmContent(padding, scanState, rawShown, note, onMode)
    }
}

/**
 * Public body of the confirm screen; the caller owns all state, so the states it passes in are
 * read and written directly here.
 */
@Composable
fun ConfirmContent(
    padding: PaddingValues,
    scanState: State<Scan?>,
    detailState: MutableState<Boolean>,
    noteState: MutableState<String>,
    onModeChange: (PressureMode) -> Unit,
) {
    // Nothing to confirm until a scan is available
    val scan = scanState.value ?: return

    // Reading scanState.value above subscribes this composable, so the list is built once the
    // first scan arrives and rebuilt on each update.
    LazyColumn(
        contentPadding = PaddingValues(
            start = 16.dp,
            top = padding.calculateTopPadding(),
            end = 16.dp,
            bottom = padding.calculateBottomPadding() + 16.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // ══════════════════════════════════════════
        // Header
        // ══════════════════════════════════════════
        item {
            // Header card: point tag beside label, batch code and scan time.
            InfoCard {
                // The point tag and the text column are centred vertically against each other.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // The tag shows the scan's point number.
                    PointTag(pointNumber = scan.pointNumber)
                    // weight(1f) lets the text column take the width left over after the tag.
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top,
                    ) {
                        // The point label is the most prominent line.
                        Text(
                            scan.pointLabel,
                            fontWeight = FontWeight.SemiBold,
                        )
                        // Batch code in monospace, 13sp and muted.
                        Text(
                            scan.batchCode,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = AppTheme.mono,
                        )
                        // scannedAt is formatted by formatDateTime.
                        Text(
                            formatDateTime(scan.scannedAt),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
            }
        }
        // ══════════════════════════════════════════
        // Pressure values
        // ══════════════════════════════════════════
        item {
            // Main values are shown large at 36sp.
            InfoCard {
                // The values come from the scan's mainValues.
                ValueRows(
                    scan.mainValues,
                    size = 36.sp,
                )
            }
        }
        // ── Pressure mode toggle ─────────────────────────
        item {
            // The switch selection comes from the provided display settings, not from the scan.
            val displaySettings = LocalDisplaySettings.current
            // Selecting a mode calls onModeChange, which ScanScreen wires to the view model's
            // setPressureMode.
            PressureModeSwitch(
                selected = displaySettings.pressureMode,
                onSelect = onModeChange,
            )
        }
        // ══════════════════════════════════════════
        // Detail
        // ══════════════════════════════════════════
        item {
            // Detail rows and the raw-payload toggle share one card.
            InfoCard {
                // detailState is passed down so the raw-payload toggle in the detail card lands
                // in the caller's state.
                DetailCardContent(scan, detailState)
            }
        }
        // ══════════════════════════════════════════
        // Note
        // ══════════════════════════════════════════
        item {
            // Multi-line note field; each edit is written straight into noteState, which the save
            // button reads when clicked.
            FormField(
                label = stringResource(Res.string.scan_note_optional),
                value = noteState.value,
                onValueChange = { noteState.value = it },
                singleLine = false,
            )
        }
    }
}

/** The confirm screen's detail card: batch, operator and board, then the raw payload toggle. */
@Composable
private fun ColumnScope.DetailCardContent(scan: Scan, rawShown: MutableState<Boolean>) {
    // Batch code shown in monospace.
    KeyValueRow(stringResource(Res.string.point_batch), scan.batchCode, mono = true)
    // A blank operator name is replaced by a dash so the row never looks empty.
    KeyValueRow(stringResource(Res.string.batch_operator), scan.operatorName.ifBlank { "—" })
    // The tag UID is formatted by TagUids.display, as on the unknown-board screen.
    KeyValueRow(stringResource(Res.string.point_board_uid), TagUids.display(scan.tagUid), mono = true)
    // The raw payload toggle and dump follow the key-value rows.
    rawPayloadSection(scan, rawShown)
}

// Toggle for the raw payload and, when shown, its hex dump.
@Composable
private fun ColumnScope.rawPayloadSection(scan: Scan, rawShown: MutableState<Boolean>) {
    // The label switches between show and hide, and receives the payload size as its format
    // argument.
    LinkButton(stringResource(
        if (rawShown.value) Res.string.scan_hide_raw else Res.string.scan_show_raw,
        scan.rawPayload.size), { rawShown.value = !rawShown.value })
    // The hex dump is composed only while the toggle is on.
    if (rawShown.value) Text(Hex.dump(scan.rawPayload), fontSize = 12.sp,
        fontFamily = AppTheme.mono)
}

/**
 * Quick read result: the pressure shown as absolute, actions to read again or add the
 * reading to the open batch, and a confirmation dialog for using a zero reading.
 */
@Composable
private fun QuickResultContent(
    result: ScanUi.QuickResult,
    onReadAgain: () -> Unit,
    onAddToBatch: () -> Unit,
    onUseAsReference: () -> Unit,
    onMode: (PressureMode) -> Unit,
    onClose: () -> Unit,
) {
    // The zero-reference dialog flag survives configuration changes.
    val zeroDialogShown = rememberSaveable { mutableStateOf(false) }
    // The provided display settings drive the mode switch below.
    val displaySettings = LocalDisplaySettings.current
    // The read value is always displayed as absolute pressure.
    val read = displaySettings.copy(pressureMode = PressureMode.Absolute)
        .display(ScanValue(KEY_PRESSURE, result.pressureHpa, null, "hPa")).displayText()
    // The computed read text is used twice: as the body's reference label and inside the dialog
    // text.
    Scaffold(
        topBar = { AppTopBar(stringResource(Res.string.quick_read_title), onClose, AppIcons.close) },
        content = { padding ->
            quickResultContent(result, displaySettings, onMode, read, zeroDialogShown, padding)
        },
        bottomBar = {
            ActionBar(content = {
                PrimaryButton(stringResource(Res.string.quick_read_again), onReadAgain, icon = AppIcons.nfc)
                SecondaryButton(stringResource(Res.string.quick_read_add),
                    onAddToBatch, enabled = result.hasOpenBatch)
                if (!result.hasOpenBatch) {
                    // When no open batch exists, this line explains why the disabled add button
                    // cannot be used.
                    Text(stringResource(Res.string.quick_read_add_disabled),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            })
        },
    )
    // The dialog sits outside the Scaffold and is driven only by zeroDialogShown, which the link
    // in the body sets.
    if (zeroDialogShown.value) {
        // Confirm runs the reference action and then closes; dismiss only closes.
        ConfirmDialog(
            title = stringResource(Res.string.quick_read_zero_title),
            text = stringResource(Res.string.quick_read_zero_text, read),
            confirmLabel = stringResource(Res.string.quick_read_zero),
            onConfirm = { onZeroReadConfirmed(onUseAsReference) { zeroDialogShown.value = false } },
            onDismiss = { zeroDialogShown.value = false })
    }
}

/**
 * Order matters: the reference action runs first and the dialog is dismissed afterwards.
 */
private fun onZeroReadConfirmed(
    onUseAsReference: () -> Unit,
    dismissDialog: () -> Unit,
) {
    // Runs the view model's useAsReference.
    onUseAsReference()
    // Clears zeroDialogShown so the dialog leaves composition.
    dismissDialog()
}

// Body of the quick-result screen: values, unit switch, banners and the zero-reference link.
@Composable
private fun quickResultContent(
    result: ScanUi.QuickResult,
    settings: DisplaySettings,
    onModeChange: (PressureMode) -> Unit,
    zeroDoneLabel: String,
    zeroGuideVisible: MutableState<Boolean>,
    inset: PaddingValues,
) {
    // The top inset gets only 4dp extra, so the values start close to the top bar.
    val contentPadding = PaddingValues(
        start = 16.dp,
        top = inset.calculateTopPadding() + 4.dp,
        end = 16.dp,
        bottom = inset.calculateBottomPadding() + 16.dp,
    )
    // A single scrolling list holds all of the quick-result content.
    LazyColumn(
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // The large values come from the result's values.
        item {
            // mainValues selects the values shown by BigValues.
            BigValues(mainValues(result.values))
        }
        // The mode switch shows settings.pressureMode and reports changes through onModeChange.
        item {
            // Same switch as on the confirm screen.
            PressureModeSwitch(settings.pressureMode, onModeChange)
        }
        // Copied into a local so the null check smart-casts it.
        val error = result.error
        // The error banner is added only when an error is present.
        if (error != null) {
            // errorMessage turns the error into display text.
            item { MessageBanner(errorMessage(error)) }
        }
        // The success banner appears only after referenceSet becomes true.
        if (result.referenceSet) {
            // zeroDoneLabel is the absolute read text computed in QuickResultContent.
            item { MessageBanner(stringResource(Res.string.quick_read_zero_done, zeroDoneLabel), false) }
        }
        // The link opens the zero-reference dialog instead of acting directly, so a confirmation
        // step always comes first.
        item {
            // Sets the flag that QuickResultContent checks to show ConfirmDialog.
            LinkButton(
                text = stringResource(Res.string.quick_read_zero),
                onClick = { zeroGuideVisible.value = true },
            )
        }
        // Board illustration at the end of the list.
        item {
            // Fixed 120dp high canvas.
            BoardIllustration()
        }
    }
}

// Hides the zero-reference guide, then runs the given action.
private fun closeZeroGuide(zeroGuideVisible: MutableState<Boolean>, action: () -> Unit) {
    // The flag is cleared before the action runs.
    zeroGuideVisible.value = false
    // Runs after the guide is hidden.
    action()
}

/** The sensor board from above, drawn plain: outline, antenna coil and the pressure sensor. */
@Composable
private fun BoardIllustration() {
    // Colours are read before the Canvas, as in the other glyphs.
    val colors = AppTheme.colors
    // Full width and 120dp high; the board is sized from the height.
    Canvas(Modifier.fillMaxWidth().height(120.dp)) {
        // Board aspect is 1.6:1, so a 120dp canvas gives a 192dp by 120dp board.
        val board = Size(size.height * 1.6f, size.height)
        // Centres the board horizontally; on a canvas narrower than 192dp, x becomes negative and
        // the board overflows equally on both sides.
        val corner = Offset((size.width - board.width) / 2, 0f)
        // 12dp inset, used both as the board's corner radius and as the coil's margin.
        val inset = 12.dp.toPx()
        // Board outline with a 2dp stroke.
        drawRoundRect(colors.outline, corner, board, CornerRadius(inset), Stroke(2.dp.toPx()))
        // Coil rectangle inset 12dp from the top-left, half the board width wide and board height
        // minus 24dp high: 96dp by 96dp for a 120dp canvas.
        drawRoundRect(
            colors.accent, corner + Offset(inset, inset), Size(board.width / 2, board.height - 2 * inset),
            CornerRadius(inset / 2), Stroke(2.dp.toPx()),
        )
        // Filled sensor dot with radius height/8 (15dp), at 78% of the board width and vertically
        // centred.
        drawCircle(colors.accent, board.height / 8, corner + Offset(board.width * 0.78f, board.height / 2))
    }
}

// Content of the wrong-batch view: a padded, spaced list with a heading,
// the current batch code and a card describing the scanned point.

@Composable
private fun WrongBatchContent(state: ScanUi.WrongBatch, padding: PaddingValues) {
    // The top gets 24dp extra beyond the scaffold inset, matching the failure screen's spacing.
    LazyColumn(
        contentPadding = PaddingValues(
            start = 16.dp,
            top = padding.calculateTopPadding() + 24.dp,
            end = 16.dp,
            bottom = padding.calculateBottomPadding() + 16.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // The decorative blobs head the list.
        item { AmbientBlobs() }
        // Heading and explanation are grouped with 8dp spacing.
        item {
            // Column with tight spacing for the two text lines.
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Fixed heading.
                Text(
                    stringResource(Res.string.scan_wrong_heading),
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold,
                )
                // A null currentBatchCode is replaced with an empty string before formatting.
                Text(
                    stringResource(Res.string.scan_wrong_text, state.currentBatchCode ?: ""),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        // Card describing the scanned point.
        item {
            // InfoCard wraps the tag and the text.
            InfoCard {
                // Tag and text are centred vertically.
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The tag shows the point's position.
                    PointTag(state.point.position)
                    // Batch code, then an optional label.
                    Column {
                        // Batch code in monospace.
                        Text(state.point.batchCode, fontWeight = FontWeight.SemiBold, fontFamily = AppTheme.mono)
                        // Only show the label when it differs from the default "P<position>" name.
                        if (state.point.label != "P${state.point.position}") {
                            // Example: position 4 with label "P4" hides this line, while a label
                            // of "Gate" shows it.
                            Text(state.point.label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            }
        }
    }
}

/** Soft background blobs in the warning and accent tints. */
@Composable
private fun AmbientBlobs() {
    // Tint colours are read before the Canvas.
    val colors = AppTheme.colors
    // Full width and 72dp high.
    Canvas(Modifier.fillMaxWidth().height(72.dp)) {
        // Warning-tint circle with radius 36dp (half the height), at 30% of the width, vertically
        // centred.
        drawCircle(colors.warnTint, size.height / 2, Offset(size.width * 0.3f, size.height / 2))
        // Drawn second, so this 24dp-radius accent circle at 60% of the width paints over where
        // the two overlap.
        drawCircle(colors.accentTint, size.height / 3, Offset(size.width * 0.6f, size.height / 2))
    }
}
