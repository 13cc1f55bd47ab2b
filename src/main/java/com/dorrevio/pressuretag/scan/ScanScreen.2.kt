package com.dorrevio.pressuretag.scan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorrevio.pressuretag.nfc.BoardReadStep
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.action_cancel
import com.dorrevio.pressuretag.resources.quick_read_title
import com.dorrevio.pressuretag.resources.scan_keep_still
import com.dorrevio.pressuretag.resources.scan_prompt
import com.dorrevio.pressuretag.resources.scan_step_detected
import com.dorrevio.pressuretag.resources.scan_step_measuring
import com.dorrevio.pressuretag.resources.scan_step_powering
import com.dorrevio.pressuretag.resources.scan_title
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.ActionBar
import com.dorrevio.pressuretag.ui.AppTopBar
import com.dorrevio.pressuretag.ui.InfoCard
import com.dorrevio.pressuretag.ui.ScanPulse
import com.dorrevio.pressuretag.ui.SecondaryButton
import org.jetbrains.compose.resources.stringResource

/**
 * Precondition: ui must be ScanUi.Confirm, or the cast throws ClassCastException.
 */
private fun onKeepNote(model: ScanViewModel, ui: ScanUi, note: String) {
    model.keep((ui as ScanUi.Confirm).scanId, note)
}

/**
 * Same Confirm precondition as onKeepNote; any other ScanUi throws before discard runs.
 */
private fun onDiscardScan(model: ScanViewModel, ui: ScanUi) {
    val u = (ui as ScanUi.Confirm)
    model.discard(u.scanId)
}

/** Reading phase of the scan: prompt, pulse and the progress of the board read. */
@Composable
private fun ReadingContent(
    step: BoardReadStep?,
    quickRead: Boolean,
    onCancel: () -> Unit,
) {
    // The top bar's back icon and the bottom cancel button share onCancel, so both leave the scan
    // the same way.
    Scaffold(
        topBar = {
            AppTopBar(
                title = if (quickRead) {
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

            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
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
                // A null step means no read has started yet, so -1 keeps every comparison below
                // false except the first row's active flag.
                val current = step?.ordinal ?: -1
                // Done as soon as any step arrives (ordinal 0 or more), active only while step is
                // null.
                StepRow(
                    label = stringResource(Res.string.scan_step_detected),
                    done = current >= 0,
                    active = current < 0,
                )
                // Active at ordinals 0 and 1, done from 2 on, so reordering BoardReadStep shifts
                // these rows.
                StepRow(
                    label = stringResource(Res.string.scan_step_powering),
                    done = current >= 2,
                    active = current >= 0 && current < 2,
                )
                // Never marked done here, and with ordinals above 2 no row is active; only ordinal
                // 2 lights it.
                StepRow(
                    label = stringResource(Res.string.scan_step_measuring),
                    done = false,
                    active = current == 2,
                )
            }
        }
    }
}
