/*
 * Shows one measurement point, reached by its id, as a scrolling card of tag, stats, board UID,
 * notes and its scans, with rename, notes and remove actions. PointDetailViewModel holds the
 * point, its scan list and any rename error as flows, and this composable renders whatever those
 * flows last emitted. Three local flags open the rename, notes and remove dialogs, and each
 * dialog's result goes back through a model call. The edit and remove controls appear only while
 * the point's batch is open. Removal ends when the point's removedAt becomes set, which makes the
 * screen call onBack.
 */
package com.dorrevio.pressuretag.batches

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.dorrevio.pressuretag.domain.PointRepository
import com.dorrevio.pressuretag.domain.ScanRepository
import com.dorrevio.pressuretag.domain.SettingsRepository
import com.dorrevio.pressuretag.domain.TagUids
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.action_edit
import com.dorrevio.pressuretag.resources.batch_last_scan
import com.dorrevio.pressuretag.resources.point_added
import com.dorrevio.pressuretag.resources.point_board_uid
import com.dorrevio.pressuretag.resources.point_name
import com.dorrevio.pressuretag.resources.point_no_notes
import com.dorrevio.pressuretag.resources.batch_no_scans
import com.dorrevio.pressuretag.resources.point_notes
import com.dorrevio.pressuretag.resources.point_remove
import com.dorrevio.pressuretag.resources.point_remove_text
import com.dorrevio.pressuretag.resources.point_remove_title
import com.dorrevio.pressuretag.resources.point_rename
import com.dorrevio.pressuretag.resources.batch_scans
import com.dorrevio.pressuretag.resources.scans_label
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.AppTopBar
import com.dorrevio.pressuretag.ui.ActionBar
import com.dorrevio.pressuretag.ui.ConfirmDialog
import com.dorrevio.pressuretag.ui.DangerTextButton
import com.dorrevio.pressuretag.ui.InfoCard
import com.dorrevio.pressuretag.ui.KeyValueRow
import com.dorrevio.pressuretag.ui.PointTag
import com.dorrevio.pressuretag.ui.SectionHeader
import com.dorrevio.pressuretag.ui.StatTile
import com.dorrevio.pressuretag.ui.TextInputDialog
import com.dorrevio.pressuretag.ui.errorMessage
import com.dorrevio.pressuretag.ui.formatDateTime
import com.dorrevio.pressuretag.scan.ScanRow

import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource

/** Point detail — in-depth view of one measurement point: tag stamp + info, stats, notes, board UID, its scans. */
@Composable
fun PointDetailScreen(
    pointId: String,
    points: PointRepository,
    scans: ScanRepository,
    settings: SettingsRepository,
    onBack: () -> Unit,
    onOpenScan: (String) -> Unit,
) {
    // The factory lambda runs only when the current ViewModelStoreOwner has no instance of this
    // class yet. Later recompositions, including ones with another pointId, get the stored model
    // back.
    val model = viewModel { PointDetailViewModel(pointId, points, scans, settings) }
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, so these
    // values can lag until the screen is visible again. point is null until the model emits a
    // loaded point.
    val point by model.point.collectAsStateWithLifecycle()
    val scanList by model.scanList.collectAsStateWithLifecycle()
    val renameError by model.renameError.collectAsStateWithLifecycle()

    // These flags use remember, not rememberSaveable, so an open dialog is lost if the composition
    // is recreated.
    var renameOpen by remember { mutableStateOf(false) }
    var notesOpen by remember { mutableStateOf(false) }
    var removeOpen by remember { mutableStateOf(false) }

    // Close the screen once the point has been removed.
    LaunchedEffect(point?.removedAt) { if (point?.removedAt != null) onBack() }

    // A null point counts as closed, so no edit or remove control shows before loading finishes.
    val open = point?.batchOpen ?: false
    Scaffold(
        topBar = {
            AppTopBar(title = point?.label.orEmpty(), onBack = onBack) {
                // Renaming is offered only for open batches, and the icon has no content
                // description.
                if (open) IconButton(onClick = { renameOpen = true }) { Icon(AppIcons.edit, contentDescription = null) }
            }
        },
        bottomBar = {
            if (open) {
                // The bottom bar only raises the confirm flag. Nothing is removed until the dialog
                // below is confirmed.
                ActionBar {
                    DangerTextButton(stringResource(Res.string.point_remove)) { removeOpen = true }
                }
            }
        },
    ) { inner ->
        val p = point ?: return@Scaffold
        // The Scaffold insets are added to fixed margins so the first and last items clear the top
        // and bottom bars.
        LazyColumn(
            contentPadding = PaddingValues(
                start = 16.dp, end = 16.dp, top = inner.calculateTopPadding() + 4.dp,
                bottom = inner.calculateBottomPadding() + 20.dp,
            ),
        ) {
            item {
                InfoCard {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // The tag stamp is drawn from the point's position, with label and batch
                        // code stacked beside it.
                        PointTag(p.position)
                        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                            Text(p.label, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                            Text(p.batchCode, fontSize = 13.sp, fontFamily = AppTheme.mono, color = AppTheme.colors.textMuted)
                        }
                    }
                    Row(
                        Modifier.padding(vertical = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Both tiles take equal width through weight(1f), and the plural form of
                        // the label follows scanCount.
                        StatTile(
                            p.scanCount.toString(),
                            pluralStringResource(Res.plurals.scans_label, p.scanCount),
                            Modifier.weight(1f),
                        )
                        // substringAfter keeps only the text after the first space of the
                        // formatted value. If there is no space, it keeps the whole string. A
                        // point never scanned shows a dash.
                        StatTile(
                            p.lastScanAt?.let { formatDateTime(it).substringAfter(' ') } ?: "—",
                            stringResource(Res.string.batch_last_scan),
                            Modifier.weight(1f),
                        )
                    }
                    // The board UID goes through TagUids.display and is set in monospace.
                    KeyValueRow(stringResource(Res.string.point_board_uid), TagUids.display(p.tagUid), mono = true)
                    KeyValueRow(stringResource(Res.string.point_added), formatDateTime(p.addedAt))
                }
            }
            // When the batch is closed the action label is null, while onAction and the icon are
            // still passed.
            item {
                SectionHeader(
                    stringResource(Res.string.point_notes),
                    action = if (open) stringResource(Res.string.action_edit) else null,
                    onAction = { notesOpen = true },
                    actionIcon = AppIcons.edit,
                )
            }
            // ifBlank treats both empty and whitespace-only notes as missing, showing the
            // placeholder in the muted colour.
            item {
                InfoCard {
                    val notes = p.notes
                    Text(
                        notes.ifBlank { stringResource(Res.string.point_no_notes) },
                        color = if (notes.isBlank()) AppTheme.colors.textMuted else AppTheme.colors.text,
                    )
                }
            }
            item { Spacer(Modifier.height(10.dp)) }
            item { SectionHeader(stringResource(Res.string.batch_scans)) }
            // Scan rows are keyed by id so Compose can match rows across list changes. ScanRow
            // also gets the row index and the list size.
            if (scanList.isEmpty()) item { Text(stringResource(Res.string.batch_no_scans), color = AppTheme.colors.textMuted) }
            else itemsIndexed(scanList, key = { _, s -> s.id }) { i, scan ->
                ScanRow(scan, i, scanList.size, { onOpenScan(scan.id) })
            }
        }
    }

    // The point is checked for null here and read again through the delegate below. The dialog
    // closes only when model.rename calls back. Until then the model's renameError is shown, and
    // dismissing clears it so a stale error does not reappear next time.
    if (renameOpen && point != null) {
        TextInputDialog(
            title = stringResource(Res.string.point_rename),
            label = stringResource(Res.string.point_name),
            initial = point!!.label,
            error = renameError?.let { errorMessage(it) },
            onConfirm = { model.rename(it) { renameOpen = false } },
            onDismiss = { renameOpen = false; model.clearRenameError() },
        )
    }
    // Unlike rename, notes have no error path: the dialog closes right after updateNotes is
    // called, whatever it does.
    if (notesOpen && point != null) {
        TextInputDialog(
            title = stringResource(Res.string.point_notes),
            label = stringResource(Res.string.point_notes),
            initial = point!!.notes,
            singleLine = false,
            onConfirm = { model.updateNotes(it); notesOpen = false },
            onDismiss = { notesOpen = false },
        )
    }
    // The flag is cleared before model.remove runs. The screen itself leaves only through the
    // LaunchedEffect, once the model reports a removedAt value for the point.
    if (removeOpen) {
        ConfirmDialog(
            title = stringResource(Res.string.point_remove_title),
            text = stringResource(Res.string.point_remove_text),
            confirmLabel = stringResource(Res.string.point_remove),
            destructive = true,
            onConfirm = { removeOpen = false; model.remove() },
            onDismiss = { removeOpen = false },
        )
    }
}
