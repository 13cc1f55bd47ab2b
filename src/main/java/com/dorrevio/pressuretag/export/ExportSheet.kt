/*
 * Builds a bottom sheet for exporting scans as CSV and the suspend function that does the export.
 * The sheet holds the chosen scope and two option flags in remembered state. Pressing share starts
 * a coroutine that loads the scope's scans. If none come back, a banner is shown; otherwise
 * shareScansCsv takes single snapshots of batches and display settings, builds the CSV and passes
 * its bytes to the platform sharer, and then the sheet is dismissed. A busy flag keeps the button
 * disabled while that coroutine is running.
 */
package com.dorrevio.pressuretag.export

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorrevio.pressuretag.Platform
import com.dorrevio.pressuretag.data.CsvFormat
import com.dorrevio.pressuretag.data.PressureTagData
import com.dorrevio.pressuretag.data.buildScansCsv
import com.dorrevio.pressuretag.domain.Scan
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.export_format_auto
import com.dorrevio.pressuretag.resources.export_format_detail
import com.dorrevio.pressuretag.resources.export_include_deleted
import com.dorrevio.pressuretag.resources.export_include_raw
import com.dorrevio.pressuretag.resources.export_nothing
import com.dorrevio.pressuretag.resources.export_share
import com.dorrevio.pressuretag.resources.export_title
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.InfoCard
import com.dorrevio.pressuretag.ui.MessageBanner
import com.dorrevio.pressuretag.ui.PrimaryButton

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.datetime.TimeZone

import org.jetbrains.compose.resources.stringResource

/**
 * Produces the CSV for [scans] and hands it to the system share sheet. The CSV format is chosen
 * from the device's decimal separator; the date formatting uses the device zone and the
 * current display settings.
 */
suspend fun shareScansCsv(
    data: PressureTagData,
    platform: Platform,
    scans: List<Scan>,
    fileName: String,
    includeRaw: Boolean,
) {
    // first() takes one snapshot of the batch flow rather than collecting it. Batches are keyed by
    // id for lookup while the CSV is built; if two batches share an id, the later one wins.
    val batches = data.batches.observeAllBatches().first().associateBy { it.id }
    val format = CsvFormat.forDecimalSeparator(platform.decimalSeparator())
    val zone = TimeZone.currentSystemDefault()
    // This is also a single snapshot, so settings changed during the export do not affect the file
    // being built.
    val measurementSettings = data.settings.observeDisplaySettings().first()
    val csv = buildScansCsv(scans, batches, format, includeRaw, zone, measurementSettings)
    // encodeToByteArray encodes the string as UTF-8 before the bytes are handed to the sharer
    // under the text/csv MIME type.
    platform.sharer.shareFile(fileName, "text/csv", csv.encodeToByteArray())
}

/**
 * The export sheet: pick a scope, toggle options, then share the CSV.
 * Formatting is automatic and follows the device's decimal separator.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExportSheet(scopes: List<ExportScope>, data: PressureTagData, platform: Platform, onDismiss: () -> Unit) {
    // Skipping the partial state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // Starts on the first scope, so index 0 is the default export when the user never touches the
    // list.
    var selectedIndex by remember { mutableStateOf(0) }
    var includeRaw by remember { mutableStateOf(true) }
    var includeDeleted by remember { mutableStateOf(false) }
    // Set only when the chosen scope loads no scans; it drives the informational banner above the
    // share button.
    var nothingInScope by remember { mutableStateOf(false) }
    // While true the share button is disabled, so repeated taps cannot launch overlapping exports.
    var busy by remember { mutableStateOf(false) }

    // Derived the same way as in shareScansCsv, so the delimiter and separator shown in the note
    // match those written to the file.
    val format = CsvFormat.forDecimalSeparator(platform.decimalSeparator())

    val share: () -> Unit = {
        busy = true
        scope.launch {
            // The scope and the deleted flag are read when the coroutine runs, so they reflect the
            // selection at the moment share was pressed.
            val chosen = scopes[selectedIndex]
            val scans = chosen.load(includeDeleted)
            if (scans.isEmpty()) {
                nothingInScope = true
            } else {
                shareScansCsv(data, platform, scans, chosen.fileName, includeRaw)
                // Dismissal waits until shareScansCsv has returned, so the sheet stays open while
                // the CSV is being built.
                onDismiss()
            }
            busy = false
        }
    }

    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState, containerColor = AppTheme.colors.ground) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).navigationBarsPadding().padding(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Text(
                stringResource(Res.string.export_title),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )

            // Radio choices appear only when there is something to choose; a single scope is shown
            // as a plain label instead.
            if (scopes.size > 1) {
                InfoCard {
                    scopes.forEachIndexed { i, option ->
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.fillMaxWidth().selectable(
                                selected = i == selectedIndex,
                                role = Role.RadioButton,
                                onClick = { selectedIndex = i },
                            ),
                        ) {
                            // With onClick null the button only displays state, and the Row's
                            // selectable handles the tap, so the whole row is one touch target
                            // with radio-button semantics.
                            RadioButton(selected = i == selectedIndex, onClick = null)
                            Text(option.label, modifier = Modifier.padding(start = 8.dp, top = 10.dp, bottom = 10.dp))
                        }
                    }
                }
            } else {
                Text(scopes.first().label, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }

            // The automatic formatting note: delimiter + decimal separator follow the device.
            InfoCard {
                Text(stringResource(Res.string.export_format_auto), fontWeight = FontWeight.SemiBold)
                // The delimiter and the separator are passed as strings to fill the placeholders
                // of the detail text.
                Text(
                    stringResource(Res.string.export_format_detail, format.delimiter.toString(), format.decimalSeparator.toString()),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            InfoCard {
                SwitchRow(stringResource(Res.string.export_include_raw), includeRaw) { includeRaw = it }
                SwitchRow(stringResource(Res.string.export_include_deleted), includeDeleted) { includeDeleted = it }
            }

            // error = false shows the banner as a notice rather than as a failure.
            if (nothingInScope) MessageBanner(stringResource(Res.string.export_nothing), error = false)
            PrimaryButton(stringResource(Res.string.export_share), onClick = share, enabled = !busy, icon = AppIcons.share)
        }
    }
}

/**
 * A labelled switch row in which tapping anywhere on the row flips the value by calling onChange
 * with the negated current state. The Switch gets a null onCheckedChange so that only the row
 * reacts to a tap, never both the row and the switch.
 */
@Composable
private fun SwitchRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth().selectable(
            selected = checked,
            role = Role.Switch,
            onClick = { onChange(!checked) },
        ).padding(vertical = 4.dp),
    ) {
        Text(label, modifier = Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
        Switch(checked = checked, onCheckedChange = null)
    }
}
