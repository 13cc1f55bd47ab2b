/*
 * Renders the start screen from the state of a HomeViewModel: a dark card whose text and buttons
 * depend on how many batches are open, then open batches or an empty prompt, then recent scans.
 * HomeScreen creates the view model from the three repositories and collects its state. It hands
 * every click back to the caller through its callbacks and performs no navigation itself. ScanCard
 * and BatchCard hold no state. They draw only from the Batch values passed in and from AppTheme
 * colors, so the same list drives both the card and the batch rows.
 */
package com.dorrevio.pressuretag.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.dorrevio.pressuretag.domain.Batch
import com.dorrevio.pressuretag.domain.BatchRepository
import com.dorrevio.pressuretag.domain.MoldRepository
import com.dorrevio.pressuretag.domain.ScanRepository
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.action_search
import com.dorrevio.pressuretag.resources.app_name
import com.dorrevio.pressuretag.resources.action_new_batch
import com.dorrevio.pressuretag.resources.action_new_mold
import com.dorrevio.pressuretag.resources.created_at
import com.dorrevio.pressuretag.resources.home_no_molds
import com.dorrevio.pressuretag.resources.home_no_open_batches
import com.dorrevio.pressuretag.resources.home_open_batches_title
import com.dorrevio.pressuretag.resources.home_quick_hint
import com.dorrevio.pressuretag.resources.home_recent_scans
import com.dorrevio.pressuretag.resources.home_ready_to_scan
import com.dorrevio.pressuretag.resources.home_scan_many
import com.dorrevio.pressuretag.resources.home_scan_many_hint
import com.dorrevio.pressuretag.resources.last_scan_at
import com.dorrevio.pressuretag.resources.quick_read
import com.dorrevio.pressuretag.resources.scan_short
import com.dorrevio.pressuretag.resources.points_count
import com.dorrevio.pressuretag.resources.scans_count
import com.dorrevio.pressuretag.scan.ScanRow
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.AppTopBar
import com.dorrevio.pressuretag.ui.Caption
import com.dorrevio.pressuretag.ui.EmptyState
import com.dorrevio.pressuretag.ui.InfoCard
import com.dorrevio.pressuretag.ui.PrimaryButton
import com.dorrevio.pressuretag.ui.RowChevron
import com.dorrevio.pressuretag.ui.SectionHeader
import com.dorrevio.pressuretag.ui.StatusChip
import com.dorrevio.pressuretag.ui.formatDateTime

import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource

/**
 * Home screen with open batches and recent scans.
 */
@Composable
fun HomeScreen(
    batches: BatchRepository,
    molds: MoldRepository,
    scans: ScanRepository,
    onOpenBatch: (String) -> Unit,
    onNewBatch: () -> Unit,
    onNewMold: () -> Unit,
    onScan: () -> Unit,
    onQuickRead: () -> Unit,
    onOpenScan: (String) -> Unit,
    onSearch: () -> Unit,
    bottomBar: @Composable () -> Unit,
) {
    // The initializer lambda runs only when the owning ViewModelStoreOwner has no HomeViewModel
    // yet. On recomposition the stored instance is returned, so repositories passed later are not
    // used while that instance lives.
    val viewModel = viewModel { HomeViewModel(batches, molds, scans) }
    // Collection pauses while the lifecycle is below STARTED. The value can be null before the
    // view model publishes its first state.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    Scaffold(
        topBar = { AppTopBar(title = stringResource(Res.string.app_name), navigationIcon = { Icon(AppIcons.nfc, contentDescription = null) }, actions = { IconButton(onClick = onSearch) { Icon(AppIcons.search, contentDescription = stringResource(Res.string.action_search)) } }) },
        bottomBar = bottomBar,
    ) { padding ->
        val state = uiState ?: return@Scaffold
        // The Scaffold insets are added to, not replaced by, the extra spacing. With a 64dp top
        // bar the first item starts 68dp down, and the last item clears the bottom bar by 20dp.
        LazyColumn(
            contentPadding = PaddingValues(
                start = 16.dp,
                end = 16.dp,
                top = padding.calculateTopPadding() + 4.dp,
                bottom = padding.calculateBottomPadding() + 20.dp,
            ),
        ) {
            // The scan card is always the first item, whatever the batch or mold state is.
            item {
                ScanCard(
                    openBatches = state.openBatches,
                    onScan = onScan,
                    onQuickRead = onQuickRead,
                    modifier = Modifier.padding(bottom = 10.dp),
                )
            }
            // The header offers the new-batch action only when molds exist. Without molds, the
            // empty state below asks for a mold instead.
            item {
                SectionHeader(
                    title = stringResource(Res.string.home_open_batches_title),
                    action = if (state.hasMolds) stringResource(Res.string.action_new_batch) else null,
                    onAction = onNewBatch,
                )
            }
            // Missing molds are checked first, so that prompt wins even if the state also lists
            // open batches.
            if (!state.hasMolds) {
                item { EmptyState(title = stringResource(Res.string.home_no_molds), actionLabel = stringResource(Res.string.action_new_mold), onAction = onNewMold) }
            } else if (state.openBatches.isEmpty()) {
                item { EmptyState(title = stringResource(Res.string.home_no_open_batches), actionLabel = stringResource(Res.string.action_new_batch), onAction = onNewBatch) }
            } else {
                // Keying by batch id keeps each row's identity when the list reorders. LazyColumn
                // throws if two batches share an id.
                items(state.openBatches, key = { it.id }) { batch ->
                    BatchCard(batch = batch, onClick = { onOpenBatch(batch.id) })
                }
            }
            // When there are no recent scans, the header and the rows are both left out, so no
            // empty section appears.
            if (state.recentScans.isNotEmpty()) {
                // Recent readings
                item { SectionHeader(title = stringResource(Res.string.home_recent_scans), modifier = Modifier.padding(top = 16.dp)) }
                // The "scan-" prefix keeps scan keys apart from the batch ids above, because both
                // lists share one key space in this LazyColumn.
                itemsIndexed(state.recentScans, key = { _, scan -> "scan-${scan.id}" }) { scanIndex, scan ->
                    Column {
                        // The spacer goes only between rows, so the first scan sits right under
                        // its header.
                        if (scanIndex > 0) Spacer(Modifier.height(8.dp))
                        // The fixed index 0 and count 1 present each scan to ScanRow as the first
                        // entry of a one-item list.
                        ScanRow(scan = scan, index = 0, count = 1, onClick = { onOpenScan(scan.id) })
                    }
                }
            }
        }
    }
}

/** Dark card with buttons for scanning and quick read. */
@Composable
private fun ScanCard(
    openBatches: List<Batch>,
    onScan: () -> Unit,
    onQuickRead: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = AppTheme.colors
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(24.dp),
        color = colors.hero,
    ) {
        Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // singleOrNull returns the batch only when exactly one is open. It returns null
                // both for an empty list and for two or more. For example, three open batches give
                // null and fall to the else branch, which shows the count 3.
                val single = openBatches.singleOrNull()
                when {
                    // Emptiness must be tested before the single check, because an empty list also
                    // yields null and would otherwise look like the many-batches case.
                    openBatches.isEmpty() -> {
                        Caption(stringResource(Res.string.quick_read), colors.heroMuted)
                        Text(
                            text = stringResource(Res.string.home_quick_hint),
                            color = colors.heroText,
                            fontSize = 16.sp,
                        )
                    }
                    single != null -> {
                        Caption(stringResource(Res.string.home_ready_to_scan), colors.heroMuted)
                        // The batch code uses the monospace family, the same as the code line in
                        // BatchCard.
                        Text(
                            text = single.code,
                            color = colors.heroText,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = AppTheme.mono,
                        )
                        Text(
                            text = single.mold.name,
                            color = colors.heroMuted,
                            fontSize = 14.sp,
                        )
                    }
                    else -> {
                        Caption(stringResource(Res.string.home_ready_to_scan), colors.heroMuted)
                        // The open-batch count is passed as the format argument of home_scan_many.
                        Text(
                            text = stringResource(Res.string.home_scan_many, openBatches.size),
                            color = colors.heroText,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                        Text(
                            text = stringResource(Res.string.home_scan_many_hint),
                            color = colors.heroMuted,
                            fontSize = 14.sp,
                        )
                    }
                }
            }
            // The buttons follow the same split as the texts above: with nothing open, quick read
            // is the only action.
            if (openBatches.isEmpty()) {
                // No batch → straight to quick read
                PrimaryButton(text = stringResource(Res.string.quick_read), onClick = onQuickRead, icon = AppIcons.nfc)
            } else {
                // After the 10dp gap, the weights share the width 1 : 0.8. A 300dp row leaves
                // 290dp, which splits into about 161dp for Scan and 129dp for quick read.
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    PrimaryButton(
                        text = stringResource(Res.string.scan_short),
                        onClick = onScan,
                        modifier = Modifier.weight(1f),
                        icon = AppIcons.nfc,
                    )
                    // A fixed 56dp height and narrow horizontal padding let the outlined button
                    // sit beside the primary button. The label is cut to one ellipsized line so it
                    // cannot grow the row.
                    OutlinedButton(
                        onClick = onQuickRead,
                        modifier = Modifier.weight(0.8f).height(56.dp),
                        shape = RoundedCornerShape(16.dp),
                        border = BorderStroke(1.5.dp, colors.heroOutline),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = colors.heroText),
                        contentPadding = PaddingValues(horizontal = 8.dp),
                    ) {
                        Text(stringResource(Res.string.quick_read), maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                }
            }
        }
    }
}

/** Batch row with code, points and last activity. */
@Composable
fun BatchCard(batch: Batch, onClick: () -> Unit, modifier: Modifier = Modifier, showMold: Boolean = true) {
    val colors = AppTheme.colors
    // The whole card is one click target that calls onClick. The chevron at the end is drawn only
    // as a marker.
    InfoCard(modifier = modifier, onClick = onClick) {
        // IntrinsicSize.Min sizes the row to its tallest child's minimum intrinsic height. The
        // fillMaxHeight bar then stretches to that height instead of the full available height.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min), // indicator as tall as the content
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 4dp bar carries the open state: accent colour when open, line colour when
            // closed.
            Box(
                modifier = Modifier
                    .width(4.dp)
                    .fillMaxHeight()
                    .background(color = if (batch.isOpen) colors.accent else colors.line, shape = RoundedCornerShape(2.dp)),
            )
            // Weight 1f gives the text column all the width left over, which pushes the chevron to
            // the end.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                // Batch code and status, if closed
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The code takes the free width in its row, so a status chip, when present,
                    // sits flush right.
                    Text(
                        text = batch.code,
                        modifier = Modifier.weight(1f),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppTheme.mono,
                    )
                    // Only closed batches get a chip. Open ones are marked by the accent bar
                    // alone.
                    if (!batch.isOpen) StatusChip(isOpen = false)
                }
                // With showMold false, the mold name line is left out, for example where the mold
                // is already shown around the card.
                if (showMold) {
                    Text(batch.mold.name, color = colors.text, fontSize = 14.sp)
                }
                Text(
                    text = buildString {
                        // The count is passed twice: first to pick the plural form, then as the
                        // value inserted into the text.
                        append(pluralStringResource(Res.plurals.points_count, batch.pointCount, batch.pointCount))
                        append(" · ")
                        append(pluralStringResource(Res.plurals.scans_count, batch.scanCount, batch.scanCount))
                        append(" · ")
                        // When no scan has been recorded, lastScanAt is null and the line shows
                        // the creation time instead. The result reads like "3 points · 5 scans ·
                        // last scan …".
                        append(batch.lastScanAt?.let { stringResource(Res.string.last_scan_at, formatDateTime(it)) } ?: stringResource(Res.string.created_at, formatDateTime(batch.createdAt)))
                    },
                    color = colors.textMuted, style = MaterialTheme.typography.bodySmall,
                )
            }
            // The chevron is the last child, after the weighted column, so it stays at the right
            // edge however long the text is.
            RowChevron()
        }
    }
}
