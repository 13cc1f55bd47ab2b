/*
 * Shows one batch: a header card, its measurement points with each point's latest value, and a
 * scan history that can be filtered by point. Batch, points, scans and one-shot UI state all come
 * from BatchDetailViewModel as lifecycle-aware flows, and user actions go straight back to the
 * view model. A message in the UI state is shown once as a snackbar and then acknowledged. Closing
 * a batch, resolving reopen conflicts, waiting for an NFC tag and editing details each use a
 * dialog driven by local flags or view-model state.
 */
package com.dorrevio.pressuretag.batches

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dorrevio.pressuretag.domain.Batch
import com.dorrevio.pressuretag.domain.BatchRepository
import com.dorrevio.pressuretag.domain.MeasurementPoint
import com.dorrevio.pressuretag.domain.PointRepository
import com.dorrevio.pressuretag.domain.Scan
import com.dorrevio.pressuretag.domain.ScanRepository
import com.dorrevio.pressuretag.domain.SettingsRepository
import com.dorrevio.pressuretag.nfc.NfcScanner
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.batch_add_point
import com.dorrevio.pressuretag.resources.batch_close
import com.dorrevio.pressuretag.resources.batch_close_text
import com.dorrevio.pressuretag.resources.batch_close_title
import com.dorrevio.pressuretag.resources.batch_closed_at
import com.dorrevio.pressuretag.resources.batch_created_by
import com.dorrevio.pressuretag.resources.batch_edit_title
import com.dorrevio.pressuretag.resources.batch_notes_optional
import com.dorrevio.pressuretag.resources.batch_operator
import com.dorrevio.pressuretag.resources.batch_product_optional
import com.dorrevio.pressuretag.resources.batch_last_scan
import com.dorrevio.pressuretag.resources.batch_no_points
import com.dorrevio.pressuretag.resources.batch_no_points_closed
import com.dorrevio.pressuretag.resources.batch_point_added
import com.dorrevio.pressuretag.resources.batch_points
import com.dorrevio.pressuretag.resources.batch_product_value
import com.dorrevio.pressuretag.resources.batch_reopen
import com.dorrevio.pressuretag.resources.batch_reopen_conflict_confirm
import com.dorrevio.pressuretag.resources.batch_reopen_conflict_text
import com.dorrevio.pressuretag.resources.batch_reopen_conflict_title
import com.dorrevio.pressuretag.resources.batch_scans
import com.dorrevio.pressuretag.resources.filter_all
import com.dorrevio.pressuretag.resources.action_cancel
import com.dorrevio.pressuretag.resources.points_label
import com.dorrevio.pressuretag.resources.action_save
import com.dorrevio.pressuretag.resources.scan_prompt
import com.dorrevio.pressuretag.resources.scan_short
import com.dorrevio.pressuretag.resources.scans_count
import com.dorrevio.pressuretag.resources.batch_no_scans
import com.dorrevio.pressuretag.resources.scans_label
import com.dorrevio.pressuretag.scan.mainValues
import com.dorrevio.pressuretag.scan.numberText
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.ui.AppChip
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.AppTopBar
import com.dorrevio.pressuretag.ui.ActionBar
import com.dorrevio.pressuretag.ui.ConfirmDialog
import com.dorrevio.pressuretag.ui.EmptyState
import com.dorrevio.pressuretag.ui.GroupedRow
import com.dorrevio.pressuretag.ui.InfoCard
import com.dorrevio.pressuretag.ui.PointTag
import com.dorrevio.pressuretag.ui.PrimaryButton
import com.dorrevio.pressuretag.ui.RowChevron
import com.dorrevio.pressuretag.ui.SecondaryButton
import com.dorrevio.pressuretag.ui.SectionHeader
import com.dorrevio.pressuretag.ui.StatTile
import com.dorrevio.pressuretag.ui.StatusChip
import com.dorrevio.pressuretag.ui.appTextFieldColors
import com.dorrevio.pressuretag.ui.dialogShape
import com.dorrevio.pressuretag.ui.formatDateTime
import com.dorrevio.pressuretag.ui.formatShort
import com.dorrevio.pressuretag.ui.errorMessage
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun BatchDetailScreen(
    batchId: String,
    batches: BatchRepository,
    points: PointRepository,
    scanner: NfcScanner,
    scans: ScanRepository,
    settings: SettingsRepository,
    onBack: () -> Unit,
    onOpenPoint: (String) -> Unit,
    onScan: () -> Unit,
    onOpenScan: (String) -> Unit,
    onExport: () -> Unit,
) {
    // The initializer lambda runs only when the current ViewModelStoreOwner has no
    // BatchDetailViewModel yet, so the batchId and repositories it captures are the ones from the
    // first composition.
    val vm = viewModel {
        BatchDetailViewModel(batchId, batches, points, scanner, scans, settings)
    }
    // Holds a pair, or null before the batch is loaded: the batch first and its board points
    // second.
    val content by vm.content.collectAsStateWithLifecycle()
    val scansShown by vm.scanList.collectAsStateWithLifecycle()
    val scanFilter by vm.scanFilter.collectAsStateWithLifecycle()
    // Maps a point id to that point's latest scan; the point list looks values up here by id.
    val latestByPoint by vm.latestByPoint.collectAsStateWithLifecycle()
    val state by vm.uiState.collectAsStateWithLifecycle()
    // Both dialog flags live only in composition, so unlike the edit fields below they do not
    // survive recreation of the activity.
    val snackbar = remember { SnackbarHostState() }
    var closeDialog by remember { mutableStateOf(false) }
    var editDialog by remember { mutableStateOf(false) }
    // Resolved here because stringResource is composable and cannot be called from the
    // non-composable onAction click lambda that passes it to addPointByScan.
    val scanPrompt = stringResource(Res.string.scan_prompt)

    val msg = state.message
    // Text is built during composition, where string resources are available, and the effect below
    // only displays it.
    val msgText = when (msg) {
        is BatchMessage.PointAdded -> stringResource(Res.string.batch_point_added, msg.label)
        is BatchMessage.Failed -> errorMessage(msg.error)
        null -> null
    }
    // Keyed on the message itself, so each new message restarts the effect; a replaced message
    // cancels the pending snackbar before messageShown runs.
    LaunchedEffect(msg) {
        if (msgText != null) {
            // showSnackbar suspends until the snackbar is dismissed or times out, so messageShown
            // clears the message only after it has been seen.
            snackbar.showSnackbar(msgText)
            vm.messageShown()
        }
    }

    // Until content arrives the title is empty, and neither the actions nor the bottom bar are
    // drawn.
    val batch = content?.first
    val boardPoints = content?.second.orEmpty()

    Scaffold(
        topBar = {
            AppTopBar(
                title = batch?.code ?: "",
                onBack = onBack,
                large = true,
                actions = {
                    if (batch != null) {
                        // Icons have no content description, so screen readers get no label for
                        // these two actions.
                        IconButton(onClick = onExport) { Icon(AppIcons.export, null) }
                        IconButton(onClick = { editDialog = true }) { Icon(AppIcons.edit, null) }
                    }
                },
            )
        },
        bottomBar = {
            if (batch != null) {
                ActionBar {
                    // An open batch offers Close and Scan; a closed one offers only Reopen.
                    if (batch.isOpen) {
                        // Weights 0.8 and 1.2 split the free width 40/60, which makes Scan the
                        // wider button.
                        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                            SecondaryButton(
                                stringResource(Res.string.batch_close),
                                onClick = { closeDialog = true },
                                modifier = Modifier.weight(0.8f),
                            )
                            PrimaryButton(
                                stringResource(Res.string.scan_short),
                                onClick = onScan,
                                icon = AppIcons.nfc,
                                modifier = Modifier.weight(1.2f),
                            )
                        }
                    } else {
                        // Called without removeConflicts; if the view model reports conflicts, the
                        // dialog further down asks before calling again with removeConflicts =
                        // true.
                        PrimaryButton(
                            stringResource(Res.string.batch_reopen),
                            onClick = { vm.reopen() },
                        )
                    }
                }
            }
        },
        snackbarHost = { SnackbarHost(snackbar) },
    ) { inner ->
        if (batch == null) return@Scaffold
        // Scaffold's inner padding is added to the list's own padding so the first and last items
        // clear the top bar and the action bar.
        LazyColumn(
            contentPadding = PaddingValues(
                start = 16.dp, end = 16.dp,
                top = inner.calculateTopPadding() + 4.dp,
                bottom = inner.calculateBottomPadding() + 20.dp,
            ),
        ) {
            item { BatchHeader(batch) }
            // The action label is null for a closed batch, while onAction is always wired up.
            item {
                SectionHeader(
                    stringResource(Res.string.batch_points),
                    action = if (batch.isOpen) stringResource(Res.string.batch_add_point) else null,
                    onAction = { vm.addPointByScan(scanPrompt) },
                )
            }
            if (boardPoints.isEmpty()) {
                item {
                    EmptyState(
                        stringResource(
                            if (batch.isOpen) Res.string.batch_no_points
                            else Res.string.batch_no_points_closed
                        )
                    )
                }
            } else {
                // Point ids are the item keys, so rows keep their state when points are reordered;
                // index and count give each row its place in the grouped list.
                itemsIndexed(boardPoints, key = { _, p -> p.id }) { index, point ->
                    PointRow(
                        point = point,
                        scan = latestByPoint[point.id],
                        index = index,
                        count = boardPoints.size,
                        onClick = { onOpenPoint(point.id) },
                    )
                }
            }

            // Scan history (filterable)
            item { Spacer(Modifier.height(12.dp)) }
            item { SectionHeader(stringResource(Res.string.batch_scans)) }
            // Chips appear only with two or more points; with one or none, filtering by point
            // would not change the list.
            if (boardPoints.size > 1) {
                item {
                    Row(
                        modifier = Modifier
                            .horizontalScroll(rememberScrollState())
                            .padding(bottom = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // A null filter means all points; selection is read back from the
                        // collected scanFilter value.
                        AppChip(
                            selected = scanFilter == null,
                            onClick = { vm.scanFilter.value = null },
                            label = { Text(stringResource(Res.string.filter_all)) },
                        )
                        // Each chip writes its point id into the view model's filter flow.
                        boardPoints.forEach { p ->
                            AppChip(
                                selected = scanFilter == p.id,
                                onClick = { vm.scanFilter.value = p.id },
                                label = { Text(p.label) },
                            )
                        }
                    }
                }
            }
            // The empty state also covers a filter that matches no scans.
            if (scansShown.isEmpty()) {
                item { EmptyState(stringResource(Res.string.batch_no_scans)) }
            } else {
                // Keys get a "scan-" prefix because points and scans share one LazyColumn, whose
                // keys must be unique, and a scan id could equal a point id.
                itemsIndexed(scansShown, key = { _, s -> "scan-${s.id}" }) { i, scan ->
                    GroupedRow(
                        index = i,
                        count = scansShown.size,
                        onClick = { onOpenScan(scan.id) },
                    ) {
                        // Weight 1f lets the date and operator take the leftover width and cut off
                        // at one line, which keeps the value and chevron visible.
                        Text(
                            "${formatDateTime(scan.scannedAt)} · ${scan.operatorName}",
                            modifier = Modifier.weight(1f),
                            maxLines = 1,
                        )
                        // Only the first main value is shown; a scan with none shows just the
                        // chevron.
                        scan.mainValues.firstOrNull()?.let { value ->
                            Text(value.numberText(), fontFamily = AppTheme.mono)
                        }
                        RowChevron()
                    }
                }
            }
        }
    }

    // The wait dialog appears only while a scan runs and only when the view model says the screen
    // should draw its own scan UI.
    if (state.scanning && vm.showsOwnScanUi) {
        ScanWaitDialog(onCancel = vm::cancelScan)
    }
    // The flag is cleared before vm.close() so the dialog goes away whether or not the close
    // works.
    if (closeDialog) {
        ConfirmDialog(
            title = stringResource(Res.string.batch_close_title),
            text = stringResource(Res.string.batch_close_text),
            confirmLabel = stringResource(Res.string.batch_close),
            onConfirm = { closeDialog = false; vm.close() },
            onDismiss = { closeDialog = false },
        )
    }
    // Non-null conflicts mean a reopen was refused; each line names the point here, the other
    // batch's code and the matching point there.
    state.conflicts?.let { conflicts ->
        ConfirmDialog(
            title = stringResource(Res.string.batch_reopen_conflict_title),
            text = stringResource(Res.string.batch_reopen_conflict_text) + "\n\n" +
                conflicts.joinToString("\n") {
                    "• ${it.pointLabel} → ${it.otherBatchCode} (${it.otherPointLabel})"
                },
            confirmLabel = stringResource(Res.string.batch_reopen_conflict_confirm),
            onConfirm = { vm.reopen(removeConflicts = true) },
            onDismiss = vm::dismissConflicts,
            destructive = true,
        )
    }
    // Also needs a loaded batch, because the dialog's fields start from its values.
    if (editDialog && batch != null) {
        // The dialog stays open until the view model runs the callback passed to saveDetails,
        // which is what clears editDialog.
        EditDetailsDialog(
            batch = batch,
            onSave = { product, operator, notes ->
                vm.saveDetails(product, operator, notes) { editDialog = false }
            },
            onDismiss = { editDialog = false },
        )
    }
}

/**
 * Summary card: mold name and open or closed status, three stat tiles, then creation, closing,
 * product and notes lines, each line only when it has data.
 */
@Composable
private fun BatchHeader(batch: Batch) {
    val colors = AppTheme.colors
    InfoCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(batch.mold.name, fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            StatusChip(batch.isOpen)
        }
        Row(modifier = Modifier.padding(vertical = 10.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            StatTile(
                value = batch.pointCount.toString(),
                label = pluralStringResource(Res.plurals.points_label, batch.pointCount),
                modifier = Modifier.weight(1f),
            )
            StatTile(
                value = batch.scanCount.toString(),
                label = pluralStringResource(Res.plurals.scans_label, batch.scanCount),
                modifier = Modifier.weight(1f),
            )
            StatTile(
                value = batch.lastScanAt?.let { formatDateTime(it) }?.substringAfter(' ') ?: "—",
                label = stringResource(Res.string.batch_last_scan),
                modifier = Modifier.weight(1f),
            )
        }
        Text(
            stringResource(Res.string.batch_created_by, formatDateTime(batch.createdAt), batch.operatorName),
            style = MaterialTheme.typography.bodySmall, color = colors.textMuted,
        )
        // Shown only for a closed batch, which has a closedAt time.
        batch.closedAt?.let {
            Text(
                stringResource(Res.string.batch_closed_at, formatDateTime(it)),
                style = MaterialTheme.typography.bodySmall, color = colors.textMuted,
            )
        }
        // Blank product or notes are left out, not shown as empty lines.
        if (batch.product.isNotBlank()) {
            Text(
                stringResource(Res.string.batch_product_value, batch.product),
                style = MaterialTheme.typography.bodySmall, color = colors.textMuted,
            )
        }
        if (batch.notes.isNotBlank()) {
            Text(batch.notes, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(top = 4.dp))
        }
    }
}

/**
 * Internal rather than private so other screens in the module can reuse this row; the caller
 * passes the point's latest scan, or null when there is none.
 */
@Composable
internal fun PointRow(
    point: MeasurementPoint,
    scan: Scan?,
    index: Int,
    count: Int,
    onClick: () -> Unit,
) {
    GroupedRow(
        index = index,
        count = count,
        onClick = onClick,
    ) {
        // Tag from the point's position, followed by a column that takes all width left over by
        // the value and chevron.
        PointTag(point.position)
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(1.dp)) {
            Text(point.label, fontSize = 15.sp, fontWeight = FontWeight.Medium, maxLines = 1)
            // scanCount is passed twice: once to choose the plural form and once as the format
            // argument. The last-scan time is added only when it exists.
            Text(
                pluralStringResource(Res.plurals.scans_count, point.scanCount, point.scanCount) +
                    (point.lastScanAt?.let { " · " + formatShort(it) } ?: ""),
                color = AppTheme.colors.textMuted,
                fontSize = 12.sp,
                maxLines = 1,
            )
            if (point.notes.isNotBlank()) {
                Text(
                    point.notes,
                    style = MaterialTheme.typography.bodySmall,
                    color = AppTheme.colors.textMuted,
                    maxLines = 1,
                )
            }
        }
        // The latest scan's first main value in monospace; when the point has no scan, or the scan
        // has no main value, nothing is drawn.
        scan?.mainValues?.firstOrNull()?.let { value ->
            Text(
                value.numberText(),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppTheme.mono,
            )
        }
        RowChevron()
    }
}

/**
 * A modal wait for a tag with no confirm button; the Cancel button, back press or an outside tap
 * all call onCancel.
 */
@Composable
private fun ScanWaitDialog(onCancel: () -> Unit) {
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {},
        dismissButton = { TextButton(onClick = onCancel) { Text(stringResource(Res.string.action_cancel)) } },
        icon = { Icon(AppIcons.nfc, contentDescription = null) },
        title = { Text(stringResource(Res.string.scan_short)) },
        text = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(strokeWidth = 3.dp, modifier = Modifier.size(22.dp))
                Text(stringResource(Res.string.scan_prompt), modifier = Modifier.padding(start = 12.dp))
            }
        },
        shape = dialogShape,
        containerColor = AppTheme.colors.card,
    )
}

/**
 * Edits operator, product and notes as a form whose values reach onSave together only when Save is
 * pressed; Cancel or dismiss throws them away.
 */
@Composable
private fun EditDetailsDialog(
    batch: Batch,
    onSave: (String, String, String) -> Unit,
    onDismiss: () -> Unit,
) {
    // rememberSaveable seeds each field from the batch once, so edits survive recreation, and a
    // batch update arriving while the dialog is open does not overwrite them.
    var product by rememberSaveable { mutableStateOf(batch.product) }
    var operator by rememberSaveable { mutableStateOf(batch.operatorName) }
    var notes by rememberSaveable { mutableStateOf(batch.notes) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onSave(product, operator, notes) }) { Text(stringResource(Res.string.action_save)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(Res.string.action_cancel)) } },
        title = { Text(stringResource(Res.string.batch_edit_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Operator comes first even though onSave takes product first; the call above
                // passes them in the right order.
                OutlinedTextField(operator, { operator = it }, singleLine = true,
                    shape = RoundedCornerShape(14.dp), colors = appTextFieldColors(),
                    label = { Text(stringResource(Res.string.batch_operator)) },
                    modifier = Modifier.fillMaxWidth())
                OutlinedTextField(product, { product = it }, singleLine = true,
                    shape = RoundedCornerShape(14.dp), colors = appTextFieldColors(),
                    label = { Text(stringResource(Res.string.batch_product_optional)) },
                    modifier = Modifier.fillMaxWidth())
                // Notes is the only multi-line field, at least three lines high, so it can take
                // line breaks.
                OutlinedTextField(notes, { notes = it }, minLines = 3,
                    shape = RoundedCornerShape(14.dp), colors = appTextFieldColors(),
                    label = { Text(stringResource(Res.string.batch_notes_optional)) },
                    modifier = Modifier.fillMaxWidth())
            }
        },
        shape = dialogShape,
        containerColor = AppTheme.colors.card,
    )
}
