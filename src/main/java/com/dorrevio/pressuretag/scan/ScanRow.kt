/*
 * Renders one scan as a list row: a point-number tag on the left, then a text column with the
 * label, the meta line and a status or note line, then a right-aligned column of values. Deleted
 * scans stay visible but are dimmed and marked. The caller supplies the row's index and count,
 * which are passed on to GroupedRow.
 */
package com.dorrevio.pressuretag.scan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorrevio.pressuretag.domain.Scan
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.scan_deleted
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.ui.GroupedRow
import com.dorrevio.pressuretag.ui.PointTag
import com.dorrevio.pressuretag.ui.formatShort

import org.jetbrains.compose.resources.stringResource

/**
 * One row in a grouped list card — point-number tag, label + meta (with a
 * "deleted" marker), and the values. [showBatch] prefixes the batch code.
 */
@Composable
fun ScanRow(
    scan: Scan,
    index: Int,
    count: Int,
    onClick: () -> Unit,
    showBatch: Boolean = false,
) {
    // Deleted scans are drawn at 55% opacity rather than hidden, so they keep their place in the
    // list.
    GroupedRow(
        index = index,
        count = count,
        modifier = if (scan.isDeleted) Modifier.alpha(0.55f) else Modifier,
        onClick = onClick,
    ) {
        PointTag(scan.pointNumber)
        // A weight of 1f gives this column the space left after the tag and the values column, so
        // long labels are cut off with an ellipsis instead of pushing the values aside.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(1.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                scan.pointLabel,
                fontSize = 15.sp, fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis, maxLines = 1,
            )
            // With showBatch and batch code "B2", this reads "B2 · " followed by the short time.
            // listOfNotNull drops a null entry, so without a batch only the time shows, with no
            // stray separator.
            Text(
                listOfNotNull(if (showBatch) scan.batchCode else null, formatShort(scan.scannedAt)).joinToString(" · "),
                color = AppTheme.colors.textMuted, fontSize = 12.sp, maxLines = 1,
            )
            // The deleted marker takes the place of the note, so a deleted scan never shows its
            // note here.
            if (scan.isDeleted) {
                Text(stringResource(Res.string.scan_deleted), color = AppTheme.colors.error, style = MaterialTheme.typography.bodySmall)
            } else if (scan.note.isNotBlank()) {
                Text(
                    scan.note, color = AppTheme.colors.textMuted,
                    overflow = TextOverflow.Ellipsis, maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End) {
            // Only the first value is drawn larger and in the main text colour. The rest are
            // smaller and muted.
            scan.mainValues.forEachIndexed { i, value ->
                val shown = value.shown()
                Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.Start) {
                    Text(
                        shown.numberText(),
                        fontFamily = AppTheme.mono, fontWeight = FontWeight.SemiBold,
                        fontSize = if (i == 0) 15.sp else 12.sp,
                        color = if (i == 0) AppTheme.colors.text else AppTheme.colors.textMuted,
                    )
                    // The unit is optional. When it is null, only the number is shown.
                    shown.unit?.let {
                        Text(" $it", color = AppTheme.colors.textMuted, fontSize = 12.sp)
                    }
                }
            }
        }
    }
}
