/*
 * Builds the Explore screen, where the user searches scans or batches with filters, browses the
 * results and exports them as CSV. All filter state lives in ExploreViewModel, which is built from
 * the scans, batches and molds stores in PressureTagData. Every edit, from the search field, chips
 * or filter sheet, goes through vm.update as a transform of the current ExploreFilters. The screen
 * then redraws from the collected filters and result flows. Result lists are null until loaded,
 * and the screen draws nothing for them until then. Export does not reuse the shown lists; it runs
 * a fresh query on data.scans.
 */
package com.dorrevio.pressuretag.explore

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dorrevio.pressuretag.Platform
import com.dorrevio.pressuretag.data.PressureTagData
import com.dorrevio.pressuretag.domain.BatchStatusFilter
import com.dorrevio.pressuretag.domain.ScanQuery
import com.dorrevio.pressuretag.domain.ScanValue
import com.dorrevio.pressuretag.domain.ValueComparison
import com.dorrevio.pressuretag.export.ExportScope
import com.dorrevio.pressuretag.export.ExportSheet
import com.dorrevio.pressuretag.home.BatchCard
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.batch_mold
import com.dorrevio.pressuretag.resources.batches_found
import com.dorrevio.pressuretag.resources.explore_no_results
import com.dorrevio.pressuretag.resources.explore_empty_hint
import com.dorrevio.pressuretag.resources.explore_filters
import com.dorrevio.pressuretag.resources.explore_filters_count
import com.dorrevio.pressuretag.resources.explore_mode_batches
import com.dorrevio.pressuretag.resources.explore_mode_scans
import com.dorrevio.pressuretag.resources.explore_newest
import com.dorrevio.pressuretag.resources.explore_oldest
import com.dorrevio.pressuretag.resources.explore_reset
import com.dorrevio.pressuretag.resources.explore_search_hint
import com.dorrevio.pressuretag.resources.explore_show_results
import com.dorrevio.pressuretag.resources.explore_title
import com.dorrevio.pressuretag.resources.export_include_deleted
import com.dorrevio.pressuretag.resources.export_scope_batch_results
import com.dorrevio.pressuretag.resources.export_scope_results
import com.dorrevio.pressuretag.resources.filter_batch_status
import com.dorrevio.pressuretag.resources.filter_date
import com.dorrevio.pressuretag.resources.filter_date_all
import com.dorrevio.pressuretag.resources.filter_date_month
import com.dorrevio.pressuretag.resources.filter_date_today
import com.dorrevio.pressuretag.resources.filter_date_week
import com.dorrevio.pressuretag.resources.batch_operator
import com.dorrevio.pressuretag.resources.filter_point
import com.dorrevio.pressuretag.resources.filter_value
import com.dorrevio.pressuretag.resources.filter_value_number
import com.dorrevio.pressuretag.resources.scans_count
import com.dorrevio.pressuretag.resources.status_closed
import com.dorrevio.pressuretag.resources.status_open
import com.dorrevio.pressuretag.scan.displayText
import com.dorrevio.pressuretag.scan.ScanRow
import com.dorrevio.pressuretag.scan.formatNumber
import com.dorrevio.pressuretag.scan.shown
import com.dorrevio.pressuretag.scan.valueLabel
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.ui.AppChip
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.AppTopBar
import com.dorrevio.pressuretag.ui.EmptyState
import com.dorrevio.pressuretag.ui.LocalDisplaySettings
import com.dorrevio.pressuretag.ui.PrimaryButton
import com.dorrevio.pressuretag.ui.SegmentedControl
import com.dorrevio.pressuretag.ui.appTextFieldColors
import com.dorrevio.pressuretag.ui.formatDateTime
import kotlinx.coroutines.flow.first
import kotlin.time.Clock
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource

/**
 * Draws the search field, mode switch, filter chips, count and sort row, and then either scan rows
 * or batch cards. The filter sheet and export sheet are drawn outside the Scaffold, each only
 * while its remembered flag is true.
 */
@Composable
fun ExploreScreen(
    data: PressureTagData,
    platform: Platform,
    onOpenScan: (String) -> Unit,
    onOpenBatch: (String) -> Unit,
    bottomBar: @Composable () -> Unit,
) {
    // The viewModel initializer runs only when no ExploreViewModel exists yet for this owner, so
    // later recompositions keep the same instance and its filters.
    val vm: ExploreViewModel = viewModel { ExploreViewModel(data.scans, data.batches, data.molds) }
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. scans and
    // batches stay nullable so that "not loaded yet" can be told apart from "no matches".
    val filters by vm.filters.collectAsStateWithLifecycle()
    val scans by vm.scanResults.collectAsStateWithLifecycle()
    val batches by vm.batchResults.collectAsStateWithLifecycle()
    val molds by vm.molds.collectAsStateWithLifecycle()
    var showFilters by remember { mutableStateOf(false) }
    var showExport by remember { mutableStateOf(false) }
    // Mode decides which result list is counted and drawn, which export scope label is used, and
    // whether scan-only filters appear.
    val scanMode = filters.mode == ExploreMode.Scans

    Scaffold(
        topBar = {
            AppTopBar(
                title = stringResource(Res.string.explore_title),
                actions = {
                    IconButton(onClick = { showExport = true }) { Icon(AppIcons.export, null) }
                },
            )
        },
        bottomBar = bottomBar,
    ) { inner ->
        LazyColumn(
            contentPadding = PaddingValues(
                start = 16.dp, end = 16.dp, top = inner.calculateTopPadding() + 4.dp,
                bottom = inner.calculateBottomPadding() + 20.dp,
            ),
        ) {
            item {
                // The field shows filters.text, so each keystroke goes into the view model and
                // returns through the filters flow before it appears.
                OutlinedTextField(
                    value = filters.text,
                    onValueChange = { v -> vm.update { it.copy(text = v) } },
                    modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                    placeholder = { Text(stringResource(Res.string.explore_search_hint)) },
                    leadingIcon = { Icon(AppIcons.search, null) },
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                    colors = appTextFieldColors(),
                )
            }
            item {
                // Labels and selection both follow ExploreMode.entries order, and onSelect maps
                // the tapped index back through the same list, so the segments line up with the
                // enum order.
                SegmentedControl(
                    options = ExploreMode.entries.map {
                        stringResource(if (it == ExploreMode.Scans) Res.string.explore_mode_scans else Res.string.explore_mode_batches)
                    },
                    selectedIndex = ExploreMode.entries.indexOf(filters.mode),
                    onSelect = { i -> vm.update { f -> f.copy(mode = ExploreMode.entries[i]) } },
                    modifier = Modifier.padding(bottom = 12.dp),
                )
            }
            item {
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()).padding(bottom = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The filters chip shows as selected and shows the count whenever activeCount
                    // is above zero, e.g. two active filters give the counted label with 2.
                    AppChip(
                        selected = filters.activeCount > 0,
                        onClick = { showFilters = true },
                        {
                            Text(
                                if (filters.activeCount > 0) stringResource(Res.string.explore_filters_count, filters.activeCount)
                                else stringResource(Res.string.explore_filters),
                            )
                        },
                        leadingIcon = { Icon(AppIcons.filter, null, Modifier.size(16.dp)) },
                    )
                    // The name map is built from every mold, so a chip for a selected mold that is
                    // missing from the sheet's list still shows its name. An id with no mold falls
                    // back to the raw id.
                    ActiveChips(filters, molds.associate { it.id to it.name }, vm::update)
                }
            }
            // found is null while the list for the current mode has not loaded, and the count text
            // is then empty. In scan mode only the scan list counts.
            val found = if (scanMode) scans?.size else batches?.size
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        when {
                            found == null -> ""
                            // found is passed both as the plural quantity and as the format
                            // argument, e.g. 1 gives the singular form with "1".
                            scanMode -> pluralStringResource(Res.plurals.scans_count, found, found)
                            else -> pluralStringResource(Res.plurals.batches_found, found, found)
                        },
                        modifier = Modifier.weight(1f),
                        color = AppTheme.colors.textMuted,
                        fontSize = 14.sp,
                    )
                    // The toggle flips newestFirst on the state inside update, not on the captured
                    // filters, so it always inverts the latest value.
                    TextButton(onClick = { vm.update { it.copy(newestFirst = !it.newestFirst) } }) {
                        Icon(AppIcons.sort, null, Modifier.size(18.dp).padding(end = 4.dp))
                        Text(
                            if (filters.newestFirst) stringResource(Res.string.explore_newest)
                            else stringResource(Res.string.explore_oldest),
                        )
                    }
                }
            }
            // Each mode has three cases: null draws no result items, an empty list draws one
            // EmptyState, and otherwise one item per result keyed by its id.
            if (scanMode) {
                val list = scans
                if (list == null) {
                    // loading
                } else if (list.isEmpty()) {
                    item {
                        EmptyState(
                            title = stringResource(Res.string.explore_no_results),
                            body = stringResource(Res.string.explore_empty_hint),
                            icon = { Icon(AppIcons.ruler, null, Modifier.size(26.dp)) },
                        )
                    }
                } else {
                    // Each row gets its place in the list, so the rows draw as one grouped card;
                    // results span batches, so each row shows its batch code.
                    itemsIndexed(list, key = { _, it -> it.id }) { i, scan ->
                        ScanRow(scan, i, list.size, onClick = { onOpenScan(scan.id) }, showBatch = true)
                    }
                }
            } else {
                val list = batches
                if (list == null) {
                    // loading
                } else if (list.isEmpty()) {
                    item {
                        EmptyState(
                            title = stringResource(Res.string.explore_no_results),
                            body = stringResource(Res.string.explore_empty_hint),
                            icon = { Icon(AppIcons.ruler, null, Modifier.size(26.dp)) },
                        )
                    }
                } else {
                    // Keying by batch id keeps each card's item identity when the sort order or
                    // filters reorder the list.
                    items(list, key = { it.id }) { batch ->
                        BatchCard(batch, onClick = { onOpenBatch(batch.id) }, modifier = Modifier.padding(bottom = 10.dp))
                    }
                }
            }
        }
    }

    // The sheet lists molds that are not archived, plus any archived mold that is currently
    // selected, so that selection can still be seen and cleared.
    if (showFilters) {
        FilterSheet(
            filters = filters,
            molds = molds.filter { !it.archived || filters.moldIds.any { id -> id == it.id } }
                .map { it.id to it.name },
            onUpdate = vm::update,
            onReset = vm::reset,
            onDismiss = { showFilters = false },
        )
    }
    if (showExport) {
        // n is the scan count. In batch mode the label uses the batch count instead.
        val n = scans?.size ?: 0
        // The file name is the formatted current time with every '-' and ':' removed and each
        // space turned into '-', between a fixed prefix and ".csv".
        val defaultName = "pressuretag-scans-${formatDateTime(Clock.System.now().toEpochMilliseconds())
            .replace("-", "").replace(":", "").replace(' ', '-')}.csv"
        ExportSheet(
            scopes = listOf(
                ExportScope(
                    label = if (scanMode) stringResource(Res.string.export_scope_results, n)
                        else stringResource(Res.string.export_scope_batch_results, batches?.size ?: 0),
                    fileName = defaultName,
                    load = { includeDeleted ->
                        if (scanMode) {
                            // Scan mode re-runs the current filters as a ScanQuery with
                            // includeDeleted taken from the export sheet, and exports the first
                            // list the flow emits.
                            data.scans.observeSearch(filters.toScanQuery().copy(includeDeleted = includeDeleted)).first()
                        } else {
                            // Batch mode exports every scan that belongs to one of the listed batches.
                            val batchIds = batches.orEmpty().map { it.id }.toSet()
                            // Batch mode queries all scans with only includeDeleted set, then
                            // keeps those whose batchId is among the listed batches. If batches is
                            // still null the id set is empty and nothing is exported.
                            data.scans.observeSearch(ScanQuery(includeDeleted = includeDeleted)).first()
                                .filter { it.batchId in batchIds }
                        }
                    },
                ),
            ),
            data = data,
            platform = platform,
            onDismiss = { showExport = false },
        )
    }
}

/**
 * Shows one removable chip for each non-default filter, and tapping a chip resets just that filter
 * through update. Text, operator and point get no chip here.
 */
@Composable
private fun ActiveChips(
    filters: ExploreFilters,
    moldNames: Map<String, String>,
    update: ((ExploreFilters) -> ExploreFilters) -> Unit,
) {
    // DateRange.All counts as no date filter, so it gets no chip, and removing the chip sets it
    // back to All.
    if (filters.dateRange != DateRange.All) {
        RemovableChip(dateLabel(filters.dateRange)) { update { it.copy(dateRange = DateRange.All) } }
    }
    // One chip per selected mold id. Removing subtracts only that id from the set.
    filters.moldIds.forEach { id ->
        RemovableChip(moldNames[id] ?: id) { update { it.copy(moldIds = it.moldIds - id) } }
    }
    // Any is the neutral status, so only Open or Closed produce a chip.
    if (filters.status != BatchStatusFilter.Any) {
        RemovableChip(
            stringResource(if (filters.status == BatchStatusFilter.Open) Res.string.status_open else Res.string.status_closed),
        ) { update { it.copy(status = BatchStatusFilter.Any) } }
    }
    // The value filter chip is hidden in batch mode, but the filter itself stays in the state and
    // shows again on switching back to scans.
    filters.valueFilter?.takeIf { filters.mode == ExploreMode.Scans }?.let { vf ->
        val settings = LocalDisplaySettings.current
        // The stored filter is converted to display units first, and the label uses the comparison
        // returned by shownFilter, not the one stored in vf.
        val (cmp, shownValue) = settings.shownFilter(vf)
        val label = "${valueLabel(vf.key)} ${if (cmp == ValueComparison.Above) ">" else "<"} ${shownValue.displayText()}"
        RemovableChip(label) { update { it.copy(valueFilter = null) } }
    }
}

/**
 * Always drawn as selected, and a tap anywhere on the chip removes the filter; the close icon is
 * only visual.
 */
@Composable
private fun RemovableChip(label: String, onRemove: () -> Unit) {
    AppChip(
        selected = true,
        onClick = onRemove,
        { Text(label) },
        trailingIcon = { Icon(AppIcons.close, null, Modifier.size(14.dp)) },
    )
}

/**
 * The when has no else branch, so a new DateRange entry must be given a label here before the code
 * compiles.
 */
@Composable
private fun dateLabel(range: DateRange): String = stringResource(
    when (range) {
        DateRange.All -> Res.string.filter_date_all
        DateRange.Today -> Res.string.filter_date_today
        DateRange.Week -> Res.string.filter_date_week
        DateRange.Month -> Res.string.filter_date_month
    },
)

/**
 * Holds the full filter editor in a modal sheet. Every control applies its change at once through
 * onUpdate, so results update while the sheet is open. The value filter is the exception: key,
 * comparison and typed text are kept in local state in display units, and applyValue turns them
 * into a stored filter on each change.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FilterSheet(
    filters: ExploreFilters,
    molds: List<Pair<String, String>>,
    onUpdate: ((ExploreFilters) -> ExploreFilters) -> Unit,
    onReset: () -> Unit,
    onDismiss: () -> Unit,
) {
    // skipPartiallyExpanded opens the sheet straight to full height, with no half-open stop.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val settings = LocalDisplaySettings.current
    val scanMode = filters.mode == ExploreMode.Scans
    // Value filter inputs are kept locally in display units; each change is stored via toStoredFilter.
    val shownInitial = filters.valueFilter?.let { settings.shownFilter(it) }
    // The text field starts empty when there is no value filter or its shown value has no number.
    // Otherwise the number is formatted with the shown value's decimals.
    val initialText = shownInitial?.second?.let { shownValue ->
        shownValue.number?.let { formatNumber(it, shownValue.decimals) }
    }.orEmpty()
    // These remember calls have no keys, so they seed only when the sheet first enters
    // composition. Closing the sheet removes it from composition, so reopening reseeds them from
    // the current filters.
    var valueText by remember { mutableStateOf(initialText) }
    // Without an existing value filter, the inputs start on pressure with the Above comparison.
    var valueKey by remember { mutableStateOf(filters.valueFilter?.key ?: "pressure") }
    var valueCmp by remember { mutableStateOf(shownInitial?.first ?: ValueComparison.Above) }
    // Each default argument is the current local value, so a caller passes only what changed and
    // the other two inputs are re-applied with it.
    fun applyValue(key: String = valueKey, cmp: ValueComparison = valueCmp, text: String = valueText) {
        valueKey = key; valueCmp = cmp; valueText = text
        // A comma is accepted as the decimal sign, e.g. "2,5" parses as 2.5. Empty or unparsable
        // text gives null, and that clears the stored value filter instead of keeping the old one.
        val number = text.replace(',', '.').toDoubleOrNull()
        onUpdate { f ->
            f.copy(valueFilter = number?.let { settings.toStoredFilter(key, cmp, it) })
        }
    }

    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = state, containerColor = AppTheme.colors.card) {
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp).navigationBarsPadding().padding(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(Res.string.explore_filters), Modifier.weight(1f), fontWeight = FontWeight.Bold, fontSize = 20.sp)
                // Reset clears the view model filters and the local text, but valueKey and
                // valueCmp keep their last choices.
                TextButton(
                    onClick = { onReset(); valueText = "" },
                    content = { Text(stringResource(Res.string.explore_reset)) },
                )
            }

            FilterGroup(stringResource(Res.string.filter_date)) {
                // Date chips work as single choice: tapping one sets it, and tapping the selected
                // one again leaves it unchanged.
                DateRange.entries.forEach { range ->
                    AppChip(
                        selected = filters.dateRange == range,
                        onClick = { onUpdate { f -> f.copy(dateRange = range) } },
                        { Text(dateLabel(range)) },
                    )
                }
            }
            // The mold group is left out when there are no molds to offer.
            if (molds.isNotEmpty()) {
                FilterGroup(stringResource(Res.string.batch_mold)) {
                    // Tapping a mold toggles it in the set, so several molds can be selected
                    // together.
                    molds.forEach { (id, name) ->
                        AppChip(
                            selected = filters.moldIds.any { it == id },
                            onClick = {
                                onUpdate { f ->
                                    f.copy(moldIds = if (id in f.moldIds) f.moldIds - id else f.moldIds + id)
                                }
                            },
                            { Text(name) },
                        )
                    }
                }
            }
            // Tapping the selected status sets it back to Any. Tapping the other one switches to
            // it, e.g. Open then Closed gives Closed, and Closed again gives Any.
            FilterGroup(stringResource(Res.string.filter_batch_status)) {
                listOf(
                    BatchStatusFilter.Open to Res.string.status_open,
                    BatchStatusFilter.Closed to Res.string.status_closed,
                ).forEach { (status, label) ->
                    AppChip(
                        selected = filters.status == status,
                        onClick = { onUpdate { f -> f.copy(status = if (f.status == status) BatchStatusFilter.Any else status) } },
                        { Text(stringResource(label)) },
                    )
                }
            }
            // The operator field is shown in both modes, the point field only in scan mode. A
            // point value typed earlier stays in the filters while it is hidden.
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                OutlinedTextField(
                    value = filters.operator, onValueChange = { v -> onUpdate { it.copy(operator = v) } },
                    modifier = Modifier.weight(1f), singleLine = true,
                    label = { Text(stringResource(Res.string.batch_operator)) },
                    shape = RoundedCornerShape(14.dp), colors = appTextFieldColors(),
                )
                if (scanMode) OutlinedTextField(
                    value = filters.point, onValueChange = { v -> onUpdate { it.copy(point = v) } },
                    modifier = Modifier.weight(1f), singleLine = true,
                    label = { Text(stringResource(Res.string.filter_point)) },
                    shape = RoundedCornerShape(14.dp), colors = appTextFieldColors(),
                )
            }
            if (scanMode) {
                FilterGroup(stringResource(Res.string.filter_value)) {
                    // Changing the key or comparison calls applyValue with the current text, so an
                    // entered number is reinterpreted at once under the new choice.
                    listOf("pressure", "temperature").forEach { k ->
                        AppChip(selected = valueKey == k, onClick = { applyValue(key = k) }, { Text(valueLabel(k)) })
                    }
                    listOf(ValueComparison.Above to ">", ValueComparison.Below to "<").forEach { (c, l) ->
                        AppChip(selected = valueCmp == c, onClick = { applyValue(cmp = c) }, { Text(l) })
                    }
                }
                // The label's unit comes from passing a ScanValue in hPa or °C through shown(), so
                // it matches the units the settings display. No unit suffix is added when shown()
                // returns none.
                OutlinedTextField(
                    value = valueText,
                    onValueChange = { t -> applyValue(text = t) },
                    modifier = Modifier.fillMaxWidth(), singleLine = true,
                    label = {
                        val unit = ScanValue(valueKey, 0.0, null, if (valueKey == "pressure") "hPa" else "°C")
                            .shown().unit
                        Text(stringResource(Res.string.filter_value_number) + (unit?.let { " ($it)" } ?: ""))
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    shape = RoundedCornerShape(14.dp), colors = appTextFieldColors(),
                )
                // The whole row is the toggle target with a Switch role. The Switch has a null
                // onCheckedChange, so it only shows the state and does not take taps of its own.
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .selectable(filters.includeDeleted, role = Role.Switch) { onUpdate { it.copy(includeDeleted = !it.includeDeleted) } },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(stringResource(Res.string.export_include_deleted), Modifier.weight(1f), fontWeight = FontWeight.Medium)
                    Switch(filters.includeDeleted, onCheckedChange = null)
                }
            }
            // This button only closes the sheet, because every change has already been applied
            // while editing.
            PrimaryButton(stringResource(Res.string.explore_show_results), onClick = onDismiss)
        }
    }
}

/**
 * Puts a title above a FlowRow that wraps its chips onto new lines when they do not fit the width.
 */
@Composable
private fun FilterGroup(title: String, content: @Composable () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(title, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { content() }
    }
}
