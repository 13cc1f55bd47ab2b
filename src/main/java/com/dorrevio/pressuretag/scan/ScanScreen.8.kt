package com.dorrevio.pressuretag.scan

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.unit.sp
import com.dorrevio.pressuretag.domain.PressureMode
import com.dorrevio.pressuretag.domain.Scan
import com.dorrevio.pressuretag.domain.ScanValue
import com.dorrevio.pressuretag.nfc.Hex
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.quick_read_add
import com.dorrevio.pressuretag.resources.quick_read_add_disabled
import com.dorrevio.pressuretag.resources.quick_read_again
import com.dorrevio.pressuretag.resources.quick_read_title
import com.dorrevio.pressuretag.resources.quick_read_zero
import com.dorrevio.pressuretag.resources.quick_read_zero_text
import com.dorrevio.pressuretag.resources.quick_read_zero_title
import com.dorrevio.pressuretag.resources.scan_hide_raw
import com.dorrevio.pressuretag.resources.scan_show_raw
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.ui.ActionBar
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.AppTopBar
import com.dorrevio.pressuretag.ui.ConfirmDialog
import com.dorrevio.pressuretag.ui.LinkButton
import com.dorrevio.pressuretag.ui.LocalDisplaySettings
import com.dorrevio.pressuretag.ui.PrimaryButton
import com.dorrevio.pressuretag.ui.SecondaryButton
import org.jetbrains.compose.resources.stringResource

// Toggle for the raw payload and, when shown, its hex dump.
@Composable
private fun ColumnScope.rawPayloadSection(scan: Scan, rawShown: MutableState<Boolean>) {
    // The payload size in bytes is passed as a format argument to either label.
    LinkButton(stringResource(
        if (rawShown.value) Res.string.scan_hide_raw else Res.string.scan_show_raw,
        scan.rawPayload.size), { rawShown.value = !rawShown.value })
    // The hex dump is built only while the raw section is shown.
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
    // rememberSaveable keeps the zero dialog open across configuration changes and saved-state
    // restores.
    val zeroDialogShown = rememberSaveable { mutableStateOf(false) }
    // The settings go to the body unchanged, so the mode chosen there affects only the body, not
    // the absolute read text.
    val gaugeSettings = LocalDisplaySettings.current
    // The read value is always displayed as absolute pressure.
    val read = displayText(gaugeSettings.copy(mode = PressureMode.Absolute)
        .display(ScanValue("pressure", result.pressureHpa, null, "hPa")))
    Scaffold(
        topBar = { AppTopBar(stringResource(Res.string.quick_read_title), onClose, AppIcons.close) },
        content = { padding ->
            quickResultBody(result, gaugeSettings, onMode, read, zeroDialogShown, padding)
        },
        bottomBar = {
            ActionBar(content = {
                PrimaryButton(stringResource(Res.string.quick_read_again), onReadAgain, icon = AppIcons.nfc)
                SecondaryButton(stringResource(Res.string.quick_read_add),
                    onAddToBatch, enabled = result.hasOpenBatch)
                if (!result.hasOpenBatch) {
                    // Explains why the add button is disabled. Shown only when there is no open
                    // batch.
                    Text(stringResource(Res.string.quick_read_add_disabled),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            })
        },
    )
    // Drawn after the Scaffold so it sits above it. Both confirm and dismiss clear the flag, so it
    // closes either way.
    if (zeroDialogShown.value) {
        ConfirmDialog(
            title = stringResource(Res.string.quick_read_zero_title),
            text = stringResource(Res.string.quick_read_zero_text, read),
            confirmLabel = stringResource(Res.string.quick_read_zero),
            onConfirm = { onZeroReadConfirmed(onUseAsReference) { zeroDialogShown.value = false } },
            onDismiss = { zeroDialogShown.value = false })
    }
}

/**
 * Runs the reference action before clearing the dialog flag, so one confirm tap does both and the
 * dialog never stays open after the reference is taken.
 */
private fun onZeroReadConfirmed(
    onUseAsReference: () -> Unit,
    dismissDialog: () -> Unit,
) {
    onUseAsReference()
    dismissDialog()
}
