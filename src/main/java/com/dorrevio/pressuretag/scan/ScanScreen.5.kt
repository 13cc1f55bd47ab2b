package com.dorrevio.pressuretag.scan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorrevio.pressuretag.domain.Batch
import com.dorrevio.pressuretag.domain.DomainError
import com.dorrevio.pressuretag.domain.TagUids
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.action_cancel
import com.dorrevio.pressuretag.resources.point_batch_code
import com.dorrevio.pressuretag.resources.point_board_uid
import com.dorrevio.pressuretag.resources.point_name
import com.dorrevio.pressuretag.resources.scan_unknown_choose_batch
import com.dorrevio.pressuretag.resources.scan_unknown_info
import com.dorrevio.pressuretag.resources.scan_unknown_label_help
import com.dorrevio.pressuretag.resources.scan_unknown_save
import com.dorrevio.pressuretag.resources.scan_unknown_title
import com.dorrevio.pressuretag.resources.scan_wrong_instructions
import com.dorrevio.pressuretag.resources.scan_wrong_intro
import com.dorrevio.pressuretag.resources.scan_wrong_keep_current
import com.dorrevio.pressuretag.resources.scan_wrong_save
import com.dorrevio.pressuretag.resources.scan_wrong_title
import com.dorrevio.pressuretag.ui.ActionBar
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.AppTopBar
import com.dorrevio.pressuretag.ui.AppType
import com.dorrevio.pressuretag.ui.FormField
import com.dorrevio.pressuretag.ui.MessageBanner
import com.dorrevio.pressuretag.ui.PrimaryButton
import com.dorrevio.pressuretag.ui.PtBg
import com.dorrevio.pressuretag.ui.PtSurface
import com.dorrevio.pressuretag.ui.PtText
import com.dorrevio.pressuretag.ui.PtTextSecondary
import com.dorrevio.pressuretag.ui.SecondaryButton
import com.dorrevio.pressuretag.ui.Spacing
import com.dorrevio.pressuretag.ui.errorMessage
import org.jetbrains.compose.resources.stringResource

/**
 * Declared on ColumnScope so both buttons stack inside the caller's column.
 */
@Composable
internal fun ColumnScope.unknownBoardActions(
    board: ScanUi.UnknownBoard,
    onSave: () -> Unit,
    onCancel: () -> Unit,
) {
    // Disabled while board.saving is true, so a tap during a save does not call onSave again.
    // Cancel stays enabled.
    PrimaryButton(
        text = stringResource(Res.string.scan_unknown_save),
        onClick = onSave,
        enabled = !board.saving,
    )
    SecondaryButton(text = stringResource(Res.string.action_cancel), onClick = onCancel)
}

// Lets the user attach an unknown tag to one of the open batches or name it.
@Composable
private fun unknownBoardContent(
    board: ScanUi.UnknownBoard,
    onEditLabel: (String) -> Unit,
    onChooseExistingBatch: (Batch) -> Unit,
    padding: PaddingValues,
) = LazyColumn(
    contentPadding = PaddingValues(
        start = 16.dp,
        top = padding.calculateTopPadding(),
        end = 16.dp,
        bottom = padding.calculateBottomPadding() + 16.dp,
    ),
    verticalArrangement = Arrangement.spacedBy(14.dp),
) {
    item {
        unknownBoardHeader(
            stringResource(Res.string.scan_unknown_title),
            stringResource(Res.string.scan_unknown_info),
        )
    }
    // The banner item is added only when there is an error, so no empty slot appears otherwise.
    board.error?.let { item { MessageBanner(message = errorMessage(it)) } }
    item {
        // Read-only with a no-op change handler. The uid is shown through TagUids.display, not as
        // raw text.
        FormField(
            label = stringResource(Res.string.point_board_uid),
            value = TagUids.display(board.uid),
            onValueChange = {},
            readOnly = true,
            singleLine = true,
        )
    }

    item { unknownBoardBatchHeader(stringResource(Res.string.scan_unknown_choose_batch)) }
    // Keys are batch ids, so two open batches with the same id would make the list throw. An empty
    // list leaves the heading with no rows under it.
    items(board.openBatches, key = { it.id }) { batch ->
        BatchChoiceRow(
            batch = batch,
            meta = batchMeta(batch),
            onClick = { onChooseExistingBatch(batch) },
            backColor = PtSurface,
        )
    }

    // The name field comes after the batch list.
    item {
        FormField(
            label = stringResource(Res.string.point_name),
            value = board.label,
            onValueChange = onEditLabel,
            supporting = stringResource(Res.string.scan_unknown_label_help),
        )
    }
}

@Composable
private fun unknownBoardHeader(title: String, info: String) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .background(PtSurface)
        .padding(Spacing.md),
    verticalArrangement = Arrangement.spacedBy(Spacing.xs),
) {
    Text(title, style = AppType.sectionTitle, color = PtText)
    Text(info, style = AppType.body, color = PtTextSecondary)
}

@Composable
private fun unknownBoardBatchHeader(label: String) = Text(
    text = label,
    style = AppType.cardTitle,
    color = PtText,
    modifier = Modifier
        .fillMaxWidth()
        .background(PtBg)
        .padding(start = Spacing.md, top = Spacing.md, end = Spacing.md, bottom = Spacing.xs),
)

@Composable
private fun WrongBatchContent(
    state: ScanUi.WrongBatch,
    onSave: () -> Unit,
    onCancel: () -> Unit,
) {
    Scaffold(
        topBar = { wrongBatchTopBar(onCancel) },
        bottomBar = { wrongBatchActionBar(state, onSave, onCancel) },
    ) { padding -> wrongBatchBody(state, padding) }
}

/**
 * The close icon calls onCancel, the same as the cancel button in the action bar.
 */
@Composable
private fun wrongBatchTopBar(
    onCancel: () -> Unit,
) = AppTopBar(
    title = stringResource(Res.string.scan_wrong_title),
    onBack = onCancel,
    backIcon = AppIcons.Close,
)

@Composable
private fun wrongBatchActionBar(
    batch: ScanUi.WrongBatch,
    onSave: () -> Unit,
    onCancel: () -> Unit,
) = ActionBar {
    // The button text names the scanned point's batch code.
    PrimaryButton(
        text = stringResource(Res.string.scan_wrong_save, batch.point.batchCode),
        onClick = onSave,
    )
    SecondaryButton(text = stringResource(Res.string.action_cancel), onClick = onCancel)
}

/**
 * Top padding comes from the Scaffold, and bottom padding adds Spacing.md to the Scaffold's. With
 * a 56dp top bar and an 80dp action bar, that gives 56dp on top and 80dp plus Spacing.md below, so
 * the last row clears the bar.
 */
@Composable
private fun wrongBatchBody(
    batch: ScanUi.WrongBatch,
    padding: PaddingValues,
) = LazyColumn(
    contentPadding = PaddingValues(
        start = Spacing.md,
        top = padding.calculateTopPadding(),
        end = Spacing.md,
        bottom = padding.calculateBottomPadding() + Spacing.md,
    ),
    verticalArrangement = Arrangement.spacedBy(Spacing.field),
) {
    item {
        Text(
            text = stringResource(Res.string.scan_wrong_intro, batch.point.batchCode, batch.point.label),
            style = AppType.body,
            color = PtText,
        )
    }
    item {
        Text(
            text = stringResource(Res.string.scan_wrong_instructions),
            style = AppType.body,
            color = PtTextSecondary,
        )
    }
    batch.error?.let { item { MessageBanner(message = errorMessage(it)) } }
    item {
        FormField(
            label = stringResource(Res.string.point_batch_code),
            value = batch.inputCode,
            onValueChange = {},
            readOnly = true,
            isError = batch.error is DomainError.UnknownBatchCode,
        )
    }

    item {
        Text(
            text = stringResource(Res.string.scan_wrong_keep_current),
            style = AppType.cardTitle,
            color = PtText,
            modifier = Modifier
                .fillMaxWidth()
                .background(PtBg)
                .padding(start = Spacing.md, top = Spacing.md, end = Spacing.md, bottom = Spacing.xs),
        )
    }
    item {
        // This row only shows the current batch. Its click handler does nothing.
        BatchChoiceRow(
            batch = batch.currentBatch.batch,
            meta = batchMeta(batch.currentBatch),
            onClick = {},
            backColor = PtSurface,
        )
    }
}
