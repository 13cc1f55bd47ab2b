package com.dorrevio.pressuretag.scan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.action_cancel
import com.dorrevio.pressuretag.resources.scan_failed_title
import com.dorrevio.pressuretag.resources.scan_offline_search_hint
import com.dorrevio.pressuretag.resources.scan_title
import com.dorrevio.pressuretag.resources.scan_try_again
import com.dorrevio.pressuretag.resources.scan_unknown_title
import com.dorrevio.pressuretag.ui.ActionBar
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.AppTopBar
import com.dorrevio.pressuretag.ui.PrimaryButton
import com.dorrevio.pressuretag.ui.SecondaryButton
import com.dorrevio.pressuretag.ui.errorMessage
import org.jetbrains.compose.resources.stringResource

/** Failed scan; retry is not offered when the failure is a missing open batch. */
@Composable
private fun FailedContent(error: Throwable, onRetry: () -> Unit, onCancel: () -> Unit) {
    Scaffold(
        topBar = { AppTopBar(stringResource(Res.string.scan_title), onCancel, AppIcons.Close) },
        bottomBar = {
            ActionBar {
                // A missing open batch gets no retry button, as the doc comment states. Any other
                // failure offers a rescan. Keep this check in step with the hint check further
                // down.
                if (error !is NoOpenBatchException) {
                    PrimaryButton(stringResource(Res.string.scan_try_again), onRetry, icon = AppIcons.Nfc)
                }
                // Cancel is always shown. For a missing open batch it is the only action in the
                // bar.
                SecondaryButton(stringResource(Res.string.action_cancel), onCancel)
            }
        },
    ) { padding ->
        LazyColumn(
            contentPadding = PaddingValues(start = 16.dp, top = padding.calculateTopPadding() + 24.dp, end = 16.dp, bottom = padding.calculateBottomPadding() + 16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            item { ScannedSensorGlyph() }
            item {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
                    Text(
                        stringResource(Res.string.scan_failed_title),
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        errorMessage(error),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            // The offline search hint follows the same rule as the retry button. It is left out
            // for a missing open batch, so that case shows only the title and the error message.
            if (error !is NoOpenBatchException) {
                item {
                    Text(
                        stringResource(Res.string.scan_offline_search_hint),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
    }
}

/**
 * A valid tag the app doesn't know yet: lets the user pick a batch and set a
 * label before saving.
 */
@Composable
private fun UnknownBoardContent(
    board: ScanUi.UnknownBoard,
    onSelectBatch: (String) -> Unit,
    onLabel: (String) -> Unit,
    onSave: () -> Unit,
    onCancel: () -> Unit,
) {
    Scaffold(
        topBar = { AppTopBar(stringResource(Res.string.scan_unknown_title), onCancel, AppIcons.Close) },
        bottomBar = {
            ActionBar {
                // The ActionBar receiver is passed on explicitly, so the helper places the save
                // and cancel buttons inside this bar's scope.
                unknownBoardContentActions(onSave, board, onCancel, this)
            }
        },
    ) { padding ->
        unknownBoardContentBody(board, onSelectBatch, onLabel, padding)
    }
}
