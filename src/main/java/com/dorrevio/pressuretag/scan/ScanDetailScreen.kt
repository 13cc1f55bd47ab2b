/*
 * Shows one stored scan in detail: a header card with point and time, a metadata card, editable
 * notes and a hex dump of the raw payload, with a bottom bar to delete or restore it.
 * ScanDetailScreen gets a ScanDetailViewModel built for scanId and collects its scan flow. While
 * that value is null, the body and bottom bar are left out and the title is empty. Delete, restore
 * and note edits go straight to the view model, and the screen keeps no copy of the scan beyond
 * what model.scan holds. A local editing flag opens and closes the note dialog.
 */
package com.dorrevio.pressuretag.scan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dorrevio.pressuretag.domain.ScanRepository
import com.dorrevio.pressuretag.nfc.Hex
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.action_edit
import com.dorrevio.pressuretag.resources.batch_operator
import com.dorrevio.pressuretag.resources.point_batch
import com.dorrevio.pressuretag.resources.point_board_uid
import com.dorrevio.pressuretag.resources.point_no_notes
import com.dorrevio.pressuretag.resources.point_notes
import com.dorrevio.pressuretag.resources.scan_delete
import com.dorrevio.pressuretag.resources.scan_delete_help
import com.dorrevio.pressuretag.resources.scan_deleted
import com.dorrevio.pressuretag.resources.scan_detail_title
import com.dorrevio.pressuretag.resources.scan_parser
import com.dorrevio.pressuretag.resources.scan_raw_payload
import com.dorrevio.pressuretag.resources.scan_restore
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.ui.ActionBar
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.AppTopBar
import com.dorrevio.pressuretag.ui.DangerTextButton
import com.dorrevio.pressuretag.ui.InfoCard
import com.dorrevio.pressuretag.ui.KeyValueRow
import com.dorrevio.pressuretag.ui.PointTag
import com.dorrevio.pressuretag.ui.PrimaryButton
import com.dorrevio.pressuretag.ui.SectionHeader
import com.dorrevio.pressuretag.ui.TextInputDialog
import com.dorrevio.pressuretag.ui.formatDateTime
import com.dorrevio.pressuretag.domain.TagUids
import org.jetbrains.compose.resources.stringResource

@Composable
fun ScanDetailScreen(
    scanId: String,
    scans: ScanRepository,
    onBack: () -> Unit,
) {
    // The lambda runs only when no ScanDetailViewModel is already stored for this owner, so the
    // model and its state survive recomposition and configuration changes.
    val model: ScanDetailViewModel = viewModel { ScanDetailViewModel(scanId, scans) }
    // Collection stops while the lifecycle is below STARTED and resumes with the latest value when
    // it returns.
    val scan by model.scan.collectAsStateWithLifecycle()
    var editing by remember { mutableStateOf(false) }

    // A delegated property can't be smart cast, so the scan is copied into a local val; after one
    // null check, the lambdas below can use it as non-null.
    val item = scan
    // The title keeps only the text after the first space of the formatted time; if there is no
    // space, substringAfter returns the whole string.
    Scaffold(
        topBar = {
            AppTopBar(
                title = item?.let { stringResource(Res.string.scan_detail_title, formatDateTime(it.scannedAt).substringAfter(' ')) }.orEmpty(),
                onBack = onBack,
            )
        },
        bottomBar = {
            if (item != null) ActionBar {
                // A deleted scan shows only the restore button, and a live one shows delete plus a
                // help line, so only one of the two actions is ever offered.
                if (item.isDeleted) {
                    PrimaryButton(stringResource(Res.string.scan_restore), onClick = model::restore)
                } else {
                    DangerTextButton(stringResource(Res.string.scan_delete), onClick = model::delete)
                    Text(
                        stringResource(Res.string.scan_delete_help),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        },
    ) { padding ->
        if (item != null) LazyColumn(
            contentPadding = PaddingValues(
                start = 16.dp, top = padding.calculateTopPadding() + 4.dp,
                end = 16.dp, bottom = padding.calculateBottomPadding() + 20.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item {
                InfoCard {
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        PointTag(item.pointNumber)
                        Column(Modifier.weight(1f)) {
                            Text(item.pointLabel, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                            Text(formatDateTime(item.scannedAt), color = AppTheme.colors.textMuted, fontSize = 13.sp)
                        }
                    }
                    // A deleted scan is still shown in full; this line marks its state inside the
                    // header card.
                    if (item.isDeleted) Text(stringResource(Res.string.scan_deleted), color = AppTheme.colors.error, style = MaterialTheme.typography.bodySmall)
                    Spacer(Modifier.height(6.dp))
                    // The main values are drawn at a large 32.sp size, above the smaller metadata
                    // rows in the next card.
                    ValueRows(item.mainValues, 32.sp)
                }
            }
            item {
                InfoCard {
                    KeyValueRow(stringResource(Res.string.point_batch), item.batchCode, mono = true)
                    // A blank or whitespace-only operator name is shown as a dash so the row is
                    // never empty.
                    KeyValueRow(stringResource(Res.string.batch_operator), item.operatorName.ifBlank { "—" })
                    KeyValueRow(stringResource(Res.string.point_board_uid), TagUids.display(item.tagUid), mono = true)
                    // Builds the parser version and read status into one row; for version 3 and
                    // status OK it reads "v3 · OK".
                    KeyValueRow(stringResource(Res.string.scan_parser), "v${item.parserVersion} · ${item.readStatus}")
                    // The counter row appears only when item.value(KEY_COUNTER) returns a value;
                    // otherwise the card ends at the parser row.
                    item.value(KEY_COUNTER)?.let { KeyValueRow(valueLabel(it.key), it.numberText()) }
                }
            }
            item {
                // The edit action only sets editing to true, which opens the dialog composed after
                // the Scaffold.
                SectionHeader(stringResource(Res.string.point_notes), stringResource(Res.string.action_edit), { editing = true }, AppIcons.edit)
            }
            item {
                InfoCard {
                    // A blank note is swapped for the placeholder text, and the same blank check
                    // switches the text to the muted colour.
                    Text(
                        item.note.ifBlank { stringResource(Res.string.point_no_notes) },
                        color = if (item.note.isBlank()) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface,
                    )
                }
            }
            // The header is given rawPayload.size as its format argument.
            item { SectionHeader(stringResource(Res.string.scan_raw_payload, item.rawPayload.size)) }
            item {
                Surface(shape = RoundedCornerShape(16.dp), color = AppTheme.colors.code, modifier = Modifier.fillMaxWidth()) {
                    // Makes the hex dump selectable so it can be copied.
                    SelectionContainer {
                        Text(
                            Hex.dump(item.rawPayload),
                            Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
                            AppTheme.colors.codeText,
                            fontSize = 12.sp,
                            fontFamily = AppTheme.mono,
                            lineHeight = 19.sp,
                        )
                    }
                }
            }
        }
    }

    // Confirming passes the new note to updateNote and then closes the dialog, while dismissing
    // only closes it. If the scan turns null, the dialog is hidden but editing stays true, so it
    // opens again once the scan returns.
    if (editing && item != null) TextInputDialog(stringResource(Res.string.point_notes), stringResource(Res.string.point_notes), item.note, { note -> model.updateNote(note); editing = false }, { editing = false }, false)
}
