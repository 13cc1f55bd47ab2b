package com.dorrevio.pressuretag.scan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.scan_wrong_heading
import com.dorrevio.pressuretag.resources.scan_wrong_text
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.ui.InfoCard
import com.dorrevio.pressuretag.ui.PointTag
import org.jetbrains.compose.resources.stringResource

// Content of the wrong-batch view: a padded, spaced list with a heading,
// the current batch code and a card describing the scanned point.

@Composable
private fun WrongBatchContent(batch: ScanUi.WrongBatch, padding: androidx.compose.foundation.layout.PaddingValues) {
    // Top and bottom add the caller's insets to fixed margins, e.g. a 56dp top inset gives 80dp.
    // Start and end stay at 16dp and ignore the insets' horizontal values.
    LazyColumn(
        contentPadding = androidx.compose.foundation.layout.PaddingValues(
            start = 16.dp,
            top = padding.calculateTopPadding() + 24.dp,
            end = 16.dp,
            bottom = padding.calculateBottomPadding() + 16.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // As a list item, this scrolls away with the content and gets the same 20dp spacing as the
        // other items.
        item { AmbientBlobs() }
        item {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    stringResource(Res.string.scan_wrong_heading),
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold,
                )
                // A null current batch code is passed as an empty string, so the format always
                // gets its argument.
                Text(
                    stringResource(Res.string.scan_wrong_text, batch.currentBatchCode ?: ""),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        item {
            InfoCard {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    PointTag(batch.point.position)
                    Column {
                        Text(batch.point.batchCode, fontWeight = FontWeight.SemiBold, fontFamily = AppTheme.mono)
                        // Only show the label when it differs from the default "P<position>" name.
                        if (batch.point.label != "P${batch.point.position}") {
                            Text(batch.point.label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            }
        }
    }
}
