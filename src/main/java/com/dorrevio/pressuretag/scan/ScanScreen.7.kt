package com.dorrevio.pressuretag.scan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrevio.pressuretag.domain.PressureMode
import com.dorrevio.pressuretag.domain.Scan
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.scan_note_optional
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.ui.FormField
import com.dorrevio.pressuretag.ui.InfoCard
import com.dorrevio.pressuretag.ui.LocalDisplaySettings
import com.dorrevio.pressuretag.ui.PointTag
import com.dorrevio.pressuretag.ui.PressureModeSwitch
import com.dorrevio.pressuretag.ui.formatDateTime
import org.jetbrains.compose.resources.stringResource

/**
 * Shows a scan for confirmation. The detail and note states belong to the caller, which reads them
 * back. While scanState holds null, nothing is drawn.
 */
@Composable
fun ConfirmContent(
    padding: PaddingValues,
    scanState: State<Scan?>,
    detailState: MutableState<String>,
    noteState: MutableState<String>,
    onModeChange: (PressureMode) -> Unit,
) {
    // Nothing to confirm until a scan is available
    val scan = scanState.value ?: return

    // Only the top and bottom of the scaffold padding are used; the sides are a fixed 16.dp, and
    // the extra 16.dp at the bottom keeps the last field off the edge.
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
            InfoCard {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    PointTag(pointNumber = scan.pointNumber)
                    // Weight 1f lets the text column take whatever width the PointTag leaves in
                    // the row.
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top,
                    ) {
                        Text(
                            scan.pointLabel,
                            fontWeight = FontWeight.SemiBold,
                        )
                        Text(
                            scan.batchCode,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = AppTheme.mono,
                        )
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
            InfoCard {
                ValueRows(
                    scan.getMainValues(),
                    valueFontSize = 36.sp,
                )
            }
        }
        // ── Pressure mode toggle ─────────────────────────
        item {
            // The switch shows the mode from LocalDisplaySettings, not local state, so a tap
            // changes what it shows only after onModeChange updates whatever provides that
            // setting.
            val displaySettings = LocalDisplaySettings.current
            PressureModeSwitch(
                pressureMode = displaySettings.pressureMode,
                onModeChange = onModeChange,
            )
        }
        // ══════════════════════════════════════════
        // Detail
        // ══════════════════════════════════════════
        item {
            InfoCard {
                // detailState is passed down so edits in the detail card land in the caller's
                // state.
                DetailCardContent(scan, detailState)
            }
        }
        // ══════════════════════════════════════════
        // Note
        // ══════════════════════════════════════════
        item {
            FormField(
                label = stringResource(Res.string.scan_note_optional),
                value = noteState.value,
                onValueChange = { noteState.value = it },
                singleLine = false,
            )
        }
    }
}
