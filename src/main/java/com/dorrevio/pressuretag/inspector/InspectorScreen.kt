/*
 * Draws the tag inspector from InspectorViewModel's state, which is collected with lifecycle
 * awareness. Every user action calls back into the model, and the screen redraws from the next
 * state it emits. Actions include switching mode, block limit, the watch fields and switch, the
 * raw frame, and starting or cancelling a read. Layout runs top to bottom: availability banner,
 * request card, input error, progress while scanning, read error, then the result sections.
 * Availability is re-queried on every resume. A finished result can be shared as a text report
 * through the platform sharer.
 */
package com.dorrevio.pressuretag.inspector

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dorrevio.pressuretag.Platform
import com.dorrevio.pressuretag.nfc.BoardRecord
import com.dorrevio.pressuretag.nfc.Hex
import com.dorrevio.pressuretag.nfc.InspectionResult
import com.dorrevio.pressuretag.nfc.InspectorRequest
import com.dorrevio.pressuretag.nfc.MailboxInfo
import com.dorrevio.pressuretag.nfc.NdefMessageInfo
import com.dorrevio.pressuretag.nfc.NfcAvailability
import com.dorrevio.pressuretag.nfc.RawExchange
import com.dorrevio.pressuretag.nfc.St25dv
import com.dorrevio.pressuretag.nfc.TagSummary
import com.dorrevio.pressuretag.nfc.toReport
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.action_cancel
import com.dorrevio.pressuretag.resources.error_nfc_disabled
import com.dorrevio.pressuretag.resources.error_nfc_unsupported
import com.dorrevio.pressuretag.resources.filter_all
import com.dorrevio.pressuretag.resources.inspector_blocks_count
import com.dorrevio.pressuretag.resources.inspector_board_record
import com.dorrevio.pressuretag.resources.inspector_bytes_7_8
import com.dorrevio.pressuretag.resources.inspector_bytes_changed
import com.dorrevio.pressuretag.resources.inspector_crc_mismatch
import com.dorrevio.pressuretag.resources.inspector_crc_ok
import com.dorrevio.pressuretag.resources.inspector_empty
import com.dorrevio.pressuretag.resources.inspector_error_prefix
import com.dorrevio.pressuretag.resources.inspector_first_read
import com.dorrevio.pressuretag.resources.inspector_hint_mailbox
import com.dorrevio.pressuretag.resources.inspector_hint_memory
import com.dorrevio.pressuretag.resources.inspector_hint_raw
import com.dorrevio.pressuretag.resources.inspector_hint_watch
import com.dorrevio.pressuretag.resources.inspector_log
import com.dorrevio.pressuretag.resources.inspector_mailbox
import com.dorrevio.pressuretag.resources.inspector_memory
import com.dorrevio.pressuretag.resources.inspector_memory_size
import com.dorrevio.pressuretag.resources.inspector_message
import com.dorrevio.pressuretag.resources.inspector_ndef_empty
import com.dorrevio.pressuretag.resources.inspector_none
import com.dorrevio.pressuretag.resources.inspector_not_read
import com.dorrevio.pressuretag.resources.inspector_raw
import com.dorrevio.pressuretag.resources.inspector_raw_request
import com.dorrevio.pressuretag.resources.inspector_read_tag
import com.dorrevio.pressuretag.resources.inspector_scan_failed
import com.dorrevio.pressuretag.resources.inspector_share
import com.dorrevio.pressuretag.resources.inspector_tag
import com.dorrevio.pressuretag.resources.inspector_technology
import com.dorrevio.pressuretag.resources.inspector_unknown
import com.dorrevio.pressuretag.resources.inspector_version
import com.dorrevio.pressuretag.resources.inspector_watch_blocks
import com.dorrevio.pressuretag.resources.inspector_watch_eh
import com.dorrevio.pressuretag.resources.inspector_watch_eh_help
import com.dorrevio.pressuretag.resources.inspector_watch_interval
import com.dorrevio.pressuretag.resources.inspector_watch_seconds
import com.dorrevio.pressuretag.resources.inspector_watch_snapshots
import com.dorrevio.pressuretag.resources.scan_prompt
import com.dorrevio.pressuretag.resources.settings_inspector
import com.dorrevio.pressuretag.resources.value_counter
import com.dorrevio.pressuretag.resources.value_pressure
import com.dorrevio.pressuretag.resources.value_temperature
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.ui.ActionBar
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.AppTopBar
import com.dorrevio.pressuretag.ui.Caption
import com.dorrevio.pressuretag.ui.FormField
import com.dorrevio.pressuretag.ui.InfoCard
import com.dorrevio.pressuretag.ui.KeyValueRow
import com.dorrevio.pressuretag.ui.MessageBanner
import com.dorrevio.pressuretag.ui.PrimaryButton
import com.dorrevio.pressuretag.ui.SecondaryButton
import com.dorrevio.pressuretag.ui.SectionHeader
import com.dorrevio.pressuretag.ui.SegmentedControl
import org.jetbrains.compose.resources.stringResource

/** Tag inspector — pick what to read, present a tag, then look through (and share) what it answered. */
@Composable
fun InspectorScreen(platform: Platform, onBack: () -> Unit) {
    // The factory runs only when no model is stored yet, so a live model keeps its scanner.
    val model = viewModel { InspectorViewModel(platform.nfcScanner) }
    // Reading through the delegate makes each state emission recompose the parts that use it.
    val state by model.state.collectAsStateWithLifecycle()
    // Resolved here because the click lambdas below are not composable.
    val title = stringResource(Res.string.settings_inspector)
    // The prompt is passed to scan and also used as the progress text until the model supplies
    // one.
    val prompt = stringResource(Res.string.scan_prompt)

    // NFC may have been switched on in the system settings while the screen was away.
    LifecycleResumeEffect(model) {
        // Availability is polled on every resume. There is nothing to undo on pause or dispose.
        model.refreshAvailability()
        onPauseOrDispose {}
    }

    Scaffold(
        topBar = {
            AppTopBar(title = title, onBack = onBack) {
                // Only a finished read has a report to share.
                state.result?.let { result ->
                    IconButton(onClick = { platform.sharer.shareText(title, result.toReport()) }) {
                        Icon(AppIcons.share, contentDescription = stringResource(Res.string.inspector_share))
                    }
                }
            }
        },
        bottomBar = {
            ActionBar {
                // While a read runs, the read button is replaced by cancel, so this bar cannot
                // start a second read.
                if (state.scanning) {
                    SecondaryButton(stringResource(Res.string.action_cancel), model::cancel)
                } else {
                    // Reading is allowed only when NFC is Ready. The other two states also get a
                    // banner in the list.
                    PrimaryButton(
                        stringResource(Res.string.inspector_read_tag),
                        { model.scan(prompt) },
                        enabled = state.availability == NfcAvailability.Ready,
                        icon = AppIcons.nfc,
                    )
                }
            }
        },
    ) { inner ->
        LazyColumn(
            contentPadding = PaddingValues(
                start = 16.dp, end = 16.dp, top = inner.calculateTopPadding() + 4.dp,
                bottom = inner.calculateBottomPadding() + 20.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Ready adds no item. The other two values each add a single banner.
            when (state.availability) {
                NfcAvailability.Ready -> Unit
                NfcAvailability.Disabled -> item { MessageBanner(stringResource(Res.string.error_nfc_disabled)) }
                NfcAvailability.Unsupported -> item { MessageBanner(stringResource(Res.string.error_nfc_unsupported)) }
            }
            // The request card shows even when NFC is off, so mode and inputs can be set
            // beforehand.
            item { RequestCard(state, model) }
            // Only one input error is held at a time, and its message resource is shown here.
            state.inputError?.let { item { MessageBanner(stringResource(it.message)) } }
            if (state.scanning) {
                item {
                    InfoCard {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            CircularProgressIndicator(strokeWidth = 3.dp, modifier = Modifier.size(22.dp))
                            // If the model has no progress text yet, the scan prompt is shown in
                            // its place.
                            Text(state.progress ?: prompt, modifier = Modifier.padding(start = 12.dp))
                        }
                    }
                }
            }
            // An empty message still marks a failed read.
            state.error?.let { error ->
                item {
                    val failed = stringResource(Res.string.inspector_scan_failed)
                    // With error "timeout" the banner reads the failed text, a newline, then
                    // "timeout".
                    MessageBanner(if (error.isEmpty()) failed else "$failed\n$error")
                }
            }
            // Result sections follow the error, so a new result and an error can appear together.
            state.result?.let { result -> resultSections(result) }
        }
    }
}

/** The mode picker with the chosen mode's hint and inputs. */
@Composable
private fun RequestCard(state: InspectorUiState, model: InspectorViewModel) {
    InfoCard {
        // Segments follow the order of the enum entries, and the selection is the current mode's
        // index in that list.
        val modes = InspectorMode.entries
        SegmentedControl(
            options = modes.map { stringResource(it.label) },
            selectedIndex = modes.indexOf(state.mode),
            onSelect = { model.setMode(modes[it]) },
        )
        Text(
            stringResource(
                when (state.mode) {
                    InspectorMode.Memory -> Res.string.inspector_hint_memory
                    InspectorMode.Watch -> Res.string.inspector_hint_watch
                    InspectorMode.Mailbox -> Res.string.inspector_hint_mailbox
                    InspectorMode.Raw -> Res.string.inspector_hint_raw
                },
            ),
            style = MaterialTheme.typography.bodySmall,
            color = AppTheme.colors.textMuted,
            modifier = Modifier.padding(vertical = 10.dp),
        )
        // The held error decides which single field below is drawn in its error state.
        val error = state.inputError
        when (state.mode) {
            InspectorMode.Memory -> {
                // A limit without a block count is labelled with the "all" string instead of a
                // number.
                val limits = BlockLimit.entries
                SegmentedControl(
                    options = limits.map { limit ->
                        limit.blocks?.let { stringResource(Res.string.inspector_blocks_count, it) }
                            ?: stringResource(Res.string.filter_all)
                    },
                    selectedIndex = limits.indexOf(state.blockLimit),
                    onSelect = { model.setBlockLimit(limits[it]) },
                )
            }
            InspectorMode.Watch -> {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The three watch fields hold raw text. The model checks them, and isError
                    // marks only the field named by inputError.
                    FormField(
                        stringResource(Res.string.inspector_watch_blocks), state.watchBlocks, model::setWatchBlocks,
                        Modifier.weight(1f), keyboardType = KeyboardType.Number,
                        isError = error == InspectorInputError.Blocks,
                    )
                    FormField(
                        stringResource(Res.string.inspector_watch_seconds), state.watchSeconds, model::setWatchSeconds,
                        Modifier.weight(1f), keyboardType = KeyboardType.Number,
                        isError = error == InspectorInputError.Seconds,
                    )
                    FormField(
                        stringResource(Res.string.inspector_watch_interval), state.watchIntervalMs, model::setWatchInterval,
                        Modifier.weight(1f), keyboardType = KeyboardType.Number,
                        isError = error == InspectorInputError.Interval,
                        trailingIcon = { Caption("ms") },
                    )
                }
                Row(
                    Modifier.padding(top = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(stringResource(Res.string.inspector_watch_eh), fontWeight = FontWeight.SemiBold)
                        Text(
                            stringResource(Res.string.inspector_watch_eh_help),
                            style = MaterialTheme.typography.bodySmall,
                            color = AppTheme.colors.textMuted,
                        )
                    }
                    // The energy-harvesting choice is a plain flag in state, with no text to
                    // validate.
                    Switch(checked = state.watchEnergyHarvesting, onCheckedChange = model::setWatchEnergyHarvesting)
                }
            }
            // Mailbox reads need no inputs, so only the hint is shown.
            InspectorMode.Mailbox -> Unit
            // The raw frame is typed as text in monospace, and a bad frame is flagged by
            // InspectorInputError.RawFrame.
            InspectorMode.Raw -> FormField(
                stringResource(Res.string.inspector_raw_request), state.rawFrame, model::setRawFrame,
                monospace = true, isError = error == InspectorInputError.RawFrame,
            )
        }
    }
}

/** One section per part of the result that was read; sections with nothing read are left out. */
private fun LazyListScope.resultSections(result: InspectionResult) {
    // The tag section is always present, because every result carries a tag summary.
    item { SectionHeader(stringResource(Res.string.inspector_tag)) }
    item { TagCard(result.tag) }
    result.boardRecord?.let { record ->
        item { SectionHeader(stringResource(Res.string.inspector_board_record)) }
        item { BoardRecordCard(record) }
    }
    result.memory?.let { memory ->
        item { SectionHeader(stringResource(Res.string.inspector_memory)) }
        // Byte addresses follow the first block read, as in the report.
        item { CodeBlock(Hex.dump(memory.bytes, startAddress = memory.startBlock * memory.blockSize)) }
    }
    result.ndef?.let { ndef ->
        item { SectionHeader("NDEF") }
        item { NdefCard(ndef) }
    }
    result.mailbox?.let { mailbox ->
        item { SectionHeader(stringResource(Res.string.inspector_mailbox)) }
        item { MailboxCard(mailbox) }
    }
    // Snapshots belong to a watch only.
    if (result.request is InspectorRequest.Watch) {
        item { SectionHeader(stringResource(Res.string.inspector_watch_snapshots, result.snapshots.size)) }
        items(result.snapshots) { snapshot ->
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // An empty changed list marks the first snapshot. Later snapshots report how many
                // bytes differ.
                val diff = if (snapshot.changed.isEmpty()) {
                    stringResource(Res.string.inspector_first_read)
                } else {
                    stringResource(Res.string.inspector_bytes_changed, snapshot.changed.size)
                }
                // Each caption starts with the offset from the start of the watch, for example
                // "+250 ms".
                Caption("+${snapshot.elapsedMs} ms · $diff")
                // Snapshot dumps use the default start address and, unlike the memory dump, are
                // not shifted by block.
                CodeBlock(Hex.dump(snapshot.bytes))
            }
        }
    }
    result.raw?.let { raw ->
        item { SectionHeader(stringResource(Res.string.inspector_raw)) }
        item { RawBlock(raw) }
    }
    item { SectionHeader(stringResource(Res.string.inspector_log)) }
    // Each log entry is one line: its offset in ms, two spaces, then the text.
    item { CodeBlock(result.log.joinToString("\n") { "+${it.elapsedMs} ms  ${it.text}" }) }
}

@Composable
private fun TagCard(tag: TagSummary) {
    // systemInfo may be null, and each row below copes with that on its own.
    val info = tag.systemInfo
    val notRead = stringResource(Res.string.inspector_not_read)
    InfoCard {
        KeyValueRow("UID", Hex.encode(tag.uid), mono = true)
        val ic = tag.icName ?: stringResource(Res.string.inspector_unknown)
        // The IC reference is appended in parentheses only when the tag reported one.
        val icRef = info?.icReference?.let { " (0x${Hex.intToHex(it)})" } ?: ""
        KeyValueRow(stringResource(Res.string.inspector_technology), "ISO 15693 · $ic$icRef")
        val count = info?.blockCount
        val size = info?.blockSize
        // Memory size needs both the block count and the block size. If either is missing, the row
        // shows the not-read text.
        KeyValueRow(
            stringResource(Res.string.inspector_memory),
            if (count != null && size != null) stringResource(Res.string.inspector_memory_size, count, size) else notRead,
        )
        // DSFID and AFI rows are dropped when absent rather than shown as not read.
        info?.dsfid?.let { KeyValueRow("DSFID", "0x${Hex.intToHex(it)}", mono = true) }
        info?.afi?.let { KeyValueRow("AFI", "0x${Hex.intToHex(it)}", mono = true) }
        // The dynamic energy-harvesting register and EH_MODE are described by St25dv helpers when
        // they were read.
        KeyValueRow("EH_CTRL_Dyn", tag.energyHarvesting?.let { St25dv.describeEhCtrl(it) } ?: notRead)
        KeyValueRow("EH_MODE", tag.ehMode?.let { St25dv.describeEhMode(it) } ?: notRead)
    }
}

@Composable
private fun BoardRecordCard(record: BoardRecord) {
    InfoCard {
        KeyValueRow(stringResource(Res.string.inspector_version), record.version.toString())
        KeyValueRow(stringResource(Res.string.value_counter), record.counter.toString())
        KeyValueRow(stringResource(Res.string.value_temperature), record.temperatureText)
        KeyValueRow(stringResource(Res.string.value_pressure), record.pressureText)
        // Bytes 7 and 8 of the record are shown as raw hex, without interpretation.
        KeyValueRow(stringResource(Res.string.inspector_bytes_7_8), Hex.encode(record.unknown), mono = true)
        // On a mismatch both CRCs are shown, stored first.
        KeyValueRow(
            "CRC",
            if (record.crcOk) {
                stringResource(Res.string.inspector_crc_ok)
            } else {
                // The mismatch text is followed by both values in hex, each formatted with
                // Hex.intToHex(x, 4).
                stringResource(Res.string.inspector_crc_mismatch) +
                    " (${Hex.intToHex(record.crcStored, 4)} ≠ ${Hex.intToHex(record.crcComputed, 4)})"
            },
        )
    }
}

@Composable
private fun NdefCard(ndef: NdefMessageInfo) {
    InfoCard {
        // A parse error shows above any records that were still decoded.
        ndef.error?.let { Text(it, color = AppTheme.colors.error) }
        // An error with no records shows only the error.
        if (ndef.error == null && ndef.records.isEmpty()) {
            Text(stringResource(Res.string.inspector_ndef_empty), color = AppTheme.colors.textMuted)
        }
        // Records are numbered from 1, and each describe line is followed by its payload in hex.
        ndef.records.forEachIndexed { index, record ->
            Text("${index + 1}. ${record.describe()}", modifier = Modifier.padding(top = 4.dp))
            Text(
                Hex.encode(record.payload),
                color = AppTheme.colors.textMuted,
                fontSize = 12.sp,
                fontFamily = AppTheme.mono,
            )
        }
    }
}

@Composable
private fun MailboxCard(mailbox: MailboxInfo) {
    InfoCard {
        KeyValueRow(
            "MB_CTRL_Dyn",
            mailbox.control?.let { St25dv.describeMbCtrl(it) } ?: stringResource(Res.string.inspector_not_read),
        )
        val message = mailbox.message
        // A null message means none was read. A present one shows its length in bytes and a hex
        // dump, even when the length is 0.
        if (message == null) {
            KeyValueRow(stringResource(Res.string.inspector_message), stringResource(Res.string.inspector_none))
        } else {
            KeyValueRow(stringResource(Res.string.inspector_message), "${message.size} B")
            CodeBlock(Hex.dump(message))
        }
    }
}

@Composable
private fun RawBlock(raw: RawExchange) {
    val response = raw.response
    // Three cases: no response, an empty response, and a response shown as hex.
    val answer = when {
        // No response means the request failed, so its error stands in for it.
        response == null -> stringResource(Res.string.inspector_error_prefix, raw.error ?: "")
        // An empty reply is a successful exchange, so it is shown as empty rather than as an
        // error.
        response.isEmpty() -> stringResource(Res.string.inspector_empty)
        else -> Hex.encode(response)
    }
    // The request goes on a line starting with ">" and the answer on a line starting with "<".
    CodeBlock("> ${Hex.encode(raw.request)}\n< $answer")
}

/** Monospace text on the code colour, selectable so hex can be copied. */
@Composable
private fun CodeBlock(text: String) {
    Surface(shape = RoundedCornerShape(16.dp), color = AppTheme.colors.code, modifier = Modifier.fillMaxWidth()) {
        SelectionContainer {
            // Empty text is replaced by the empty string resource so the block never renders
            // blank.
            Text(
                text.ifEmpty { stringResource(Res.string.inspector_empty) },
                Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
                AppTheme.colors.codeText,
                fontSize = 12.sp,
                fontFamily = AppTheme.mono,
                lineHeight = 19.sp,
            )
        }
    }
}
