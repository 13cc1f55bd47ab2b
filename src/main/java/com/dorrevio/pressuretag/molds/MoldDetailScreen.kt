/*
 * Shows one mold's detail page. It builds a MoldDetailViewModel for the given mold id and
 * repositories, then collects its state and delete error as Compose state. From that state it
 * draws a top bar with an edit button and an overflow menu, a card with the mold's counts and
 * fields, a filter control and the batch list. Archiving, filtering and deleting go back through
 * the view model, and every move to another screen goes through the caller's callbacks. Until the
 * state and its mold are both non-null, the body draws nothing and the top bar has an empty title
 * and no actions.
 */
package com.dorrevio.pressuretag.molds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dorrevio.pressuretag.domain.BatchRepository
import com.dorrevio.pressuretag.domain.MoldRepository
import com.dorrevio.pressuretag.home.BatchCard
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.action_new_batch
import com.dorrevio.pressuretag.resources.filter_all
import com.dorrevio.pressuretag.resources.filter_closed
import com.dorrevio.pressuretag.resources.filter_open
import com.dorrevio.pressuretag.resources.list_empty_hint
import com.dorrevio.pressuretag.resources.mold_no_batches
import com.dorrevio.pressuretag.resources.mold_archive
import com.dorrevio.pressuretag.resources.mold_archived_banner
import com.dorrevio.pressuretag.resources.mold_cavities
import com.dorrevio.pressuretag.resources.mold_delete
import com.dorrevio.pressuretag.resources.mold_delete_confirm
import com.dorrevio.pressuretag.resources.mold_delete_disabled
import com.dorrevio.pressuretag.resources.mold_delete_text
import com.dorrevio.pressuretag.resources.mold_delete_title
import com.dorrevio.pressuretag.resources.export_title
import com.dorrevio.pressuretag.resources.mold_material
import com.dorrevio.pressuretag.resources.mold_unarchive
import com.dorrevio.pressuretag.resources.status_closed
import com.dorrevio.pressuretag.resources.status_open
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.ui.ActionBar
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.AppTopBar
import com.dorrevio.pressuretag.ui.ConfirmDialog
import com.dorrevio.pressuretag.ui.EmptyState
import com.dorrevio.pressuretag.ui.InfoCard
import com.dorrevio.pressuretag.ui.KeyValueRow
import com.dorrevio.pressuretag.ui.MessageBanner
import com.dorrevio.pressuretag.ui.PrimaryButton
import com.dorrevio.pressuretag.ui.SegmentedControl
import com.dorrevio.pressuretag.ui.StatTile
import com.dorrevio.pressuretag.ui.errorMessage
import org.jetbrains.compose.resources.stringResource

/**
 * The caller supplies the mold id, both repositories and the navigation callbacks. onDeleted is
 * not called here directly; it is passed to the view model's delete call.
 */
@Composable
fun MoldDetailScreen(
    moldId: String,
    molds: MoldRepository,
    batches: BatchRepository,
    onBack: () -> Unit,
    onEdit: () -> Unit,
    onNewBatch: () -> Unit,
    onOpenBatch: (String) -> Unit,
    onExport: () -> Unit,
    onDeleted: () -> Unit,
) {
    // The initializer lambda runs only when the current ViewModelStoreOwner has no instance yet.
    // An existing instance does not see later changes to moldId, molds or batches.
    val vm = viewModel {
        MoldDetailViewModel(moldId, molds, batches)
    }
    // state is nullable, and the rest of the screen treats null as not loaded yet. Collection
    // pauses while the lifecycle is below STARTED.
    val state by vm.state.collectAsStateWithLifecycle()
    val deleteError by vm.deleteError.collectAsStateWithLifecycle()
    // Both flags use remember rather than rememberSaveable, so an open menu or dialog is lost when
    // the screen is recreated.
    var menuExpanded by remember { mutableStateOf(false) }
    var showDeleteDialog by remember { mutableStateOf(false) }

    // state is a delegated property, so Kotlin cannot smart-cast it. Copying it into a local val
    // lets the later null checks narrow current and mold.
    val current = state
    val mold = current?.mold
    // Deleting is only possible with no batches at all, open or closed.
    val canDelete = current?.let { it.openCount + it.closedCount == 0 } ?: false

    Scaffold(
        topBar = {
            AppTopBar(title = mold?.name ?: "", onBack = onBack) {
                // Edit and the overflow menu appear only after the mold has loaded. Inside this
                // branch mold is smart-cast to non-null, which the archive item's mold.archived
                // reads rely on.
                if (mold != null) {
                    IconButton(onClick = onEdit) { Icon(AppIcons.edit, null) }
                    // Wrapping the button and the menu in one Box anchors the DropdownMenu to the
                    // more button.
                    Box(contentAlignment = Alignment.TopStart) {
                        IconButton(onClick = { menuExpanded = true }) {
                            Icon(AppIcons.more, null)
                        }
                        DropdownMenu(
                            expanded = menuExpanded,
                            onDismissRequest = { menuExpanded = false },
                        ) {
                            // Every menu item sets menuExpanded to false before running its
                            // action, so the menu never stays open over the next screen or dialog.
                            DropdownMenuItem(
                                text = { Text(stringResource(Res.string.export_title)) },
                                onClick = { menuExpanded = false; onExport() },
                                leadingIcon = { Icon(AppIcons.export, null) },
                            )
                            // The label and the action both follow the current flag. With archived
                            // = true the item reads as unarchive and calls setArchived(false);
                            // with false it calls setArchived(true).
                            DropdownMenuItem(
                                text = {
                                    Text(
                                        stringResource(
                                            if (mold.archived) Res.string.mold_unarchive
                                            else Res.string.mold_archive,
                                        ),
                                    )
                                },
                                onClick = { menuExpanded = false; vm.setArchived(!mold.archived) },
                                leadingIcon = { Icon(AppIcons.archive, null) },
                            )
                            // When canDelete is false the item is disabled and shows the disabled
                            // text, so the confirm dialog can only be opened for a mold with zero
                            // open and zero closed batches.
                            DropdownMenuItem(
                                text = {
                                    Text(
                                        stringResource(
                                            if (canDelete) Res.string.mold_delete
                                            else Res.string.mold_delete_disabled,
                                        ),
                                    )
                                },
                                onClick = { menuExpanded = false; showDeleteDialog = true },
                                leadingIcon = { Icon(AppIcons.delete, null) },
                                enabled = canDelete,
                            )
                        }
                    }
                }
            }
        },
        bottomBar = {
            if (mold != null && !mold.archived) {
                // The new-batch button appears only for a loaded mold that is not archived, so an
                // archived mold offers no way to start a batch from here.
                ActionBar {
                    PrimaryButton(
                        text = stringResource(Res.string.action_new_batch),
                        onClick = onNewBatch,
                        icon = AppIcons.add,
                    )
                }
            }
        },
    ) { padding ->
        if (current == null) return@Scaffold
        // current is a local val, so the null check above narrows it. This line also stops when
        // the state exists but has no mold.
        val m = current.mold ?: return@Scaffold
        // The Scaffold's top and bottom insets are added to fixed extra space, so the first and
        // last items stay clear of the bars and the bottom ActionBar.
        LazyColumn(
            contentPadding = PaddingValues(
                start = 16.dp, end = 16.dp,
                top = padding.calculateTopPadding() + 4.dp,
                bottom = padding.calculateBottomPadding() + 20.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // deleteError is delegated too and needs a local copy before the null check can narrow
            // it.
            val error = deleteError
            if (error != null) {
                item { MessageBanner(errorMessage(error)) }
            }
            // The archived notice comes after any delete error and before the detail card.
            if (m.archived) {
                item { ArchivedBanner() }
            }
            item {
                InfoCard {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        Box(
                            modifier = Modifier
                                .size(44.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(AppTheme.colors.cardMuted),
                            contentAlignment = Alignment.Center,
                        ) { Icon(AppIcons.molds, null, modifier = Modifier.size(24.dp)) }
                        Column(Modifier.weight(1f)) {
                            Text(m.name, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                            Text(m.code, color = AppTheme.colors.textMuted, fontFamily = AppTheme.mono, fontSize = 13.sp)
                        }
                    }
                    // Metrics + custom fields.
                    Row(
                        modifier = Modifier.padding(vertical = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The open and closed counts come from the state and not from the size of
                        // the shown list, so they stay the same whichever filter is selected.
                        StatTile(current.openCount.toString(), stringResource(Res.string.status_open), modifier = Modifier.weight(1f))
                        StatTile(current.closedCount.toString(), stringResource(Res.string.status_closed), modifier = Modifier.weight(1f))
                        // A null cavityCount is shown as a dash rather than as zero.
                        StatTile(m.cavityCount?.toString() ?: "—", stringResource(Res.string.mold_cavities), modifier = Modifier.weight(1f))
                    }
                    // The material row is left out when material is empty or only whitespace.
                    if (m.material.isNotBlank()) KeyValueRow(stringResource(Res.string.mold_material), m.material)
                    // Custom fields appear in list order, each as its own name and value row,
                    // after material and before the description.
                    m.fields.forEach { KeyValueRow(it.name, it.value) }
                    if (m.description.isNotBlank()) {
                        Text(
                            m.description,
                            color = AppTheme.colors.textMuted,
                            style = MaterialTheme.typography.bodyMedium,
                            modifier = Modifier.padding(top = 4.dp),
                        )
                    }
                }
            }
            item {
                // Options, selectedIndex and onSelect all index the same entries list.
                // Reordering BatchFilter therefore reorders the tabs and keeps selection
                // consistent.
                val filters = BatchFilter.entries
                SegmentedControl(
                    options = filters.map { f ->
                        when (f) {
                            // The open and closed counts are filled into their labels as format
                            // arguments, while the All label takes none. For example, with
                            // openCount = 3 and closedCount = 5, the first two tabs get 3 and 5.
                            BatchFilter.Open -> stringResource(Res.string.filter_open, current.openCount)
                            BatchFilter.Closed -> stringResource(Res.string.filter_closed, current.closedCount)
                            BatchFilter.All -> stringResource(Res.string.filter_all)
                        }
                    },
                    selectedIndex = filters.indexOf(current.filter),
                    onSelect = { vm.setFilter(filters[it]) },
                    modifier = Modifier.padding(top = 6.dp),
                )
            }
            // The empty state is shown whenever current.batches is empty. What that list holds for
            // the selected filter comes from the view model.
            if (current.batches.isEmpty()) {
                item {
                    EmptyState(
                        icon = { Icon(AppIcons.batches, null) },
                        title = stringResource(Res.string.mold_no_batches),
                        body = stringResource(Res.string.list_empty_hint),
                    )
                }
            } else {
                // Keying on the batch id keeps each card's identity when the list changes.
                // LazyColumn requires these keys to be unique.
                items(current.batches, key = { it.id }) { batch ->
                    BatchCard(batch = batch, onClick = { onOpenBatch(batch.id) }, showMold = false)
                }
            }
        }
    }

    // The dialog sits outside the Scaffold and also needs a loaded mold, because its text includes
    // mold.name.
    if (showDeleteDialog && mold != null) {
        // onConfirm hides the dialog before calling vm.delete. Any failure then shows up through
        // deleteError as the banner at the top of the list.
        ConfirmDialog(
            title = stringResource(Res.string.mold_delete_title),
            text = stringResource(Res.string.mold_delete_text, mold.name),
            confirmLabel = stringResource(Res.string.mold_delete_confirm),
            onConfirm = { showDeleteDialog = false; vm.delete(onDeleted) },
            onDismiss = { showDeleteDialog = false },
            destructive = true,
        )
    }
}

/** Notice shown above an archived mold's details. */
@Composable
private fun ArchivedBanner() = MessageBanner(stringResource(Res.string.mold_archived_banner), error = false)
