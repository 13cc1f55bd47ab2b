/*
 * Shows a searchable list of molds. The screen builds a view model from the given repository and
 * collects its state. Typing and the archived switch call setQuery and setShowArchived on the view
 * model. The view model then publishes new state, and that state decides whether the screen shows
 * the empty-state prompt, a no-match line or the mold rows. Each row is drawn by MoldRow, which
 * gets its position and the list size and hands both to GroupedRow.
 */
package com.dorrevio.pressuretag.molds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dorrevio.pressuretag.domain.MoldRepository
import com.dorrevio.pressuretag.domain.MoldSummary
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.action_new_mold
import com.dorrevio.pressuretag.resources.cavities_count
import com.dorrevio.pressuretag.resources.molds_archived
import com.dorrevio.pressuretag.resources.molds_empty
import com.dorrevio.pressuretag.resources.molds_open_count
import com.dorrevio.pressuretag.resources.molds_search_hint
import com.dorrevio.pressuretag.resources.molds_show_archived
import com.dorrevio.pressuretag.resources.molds_title
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.AppTopBar
import com.dorrevio.pressuretag.ui.EmptyState
import com.dorrevio.pressuretag.ui.GroupedRow
import com.dorrevio.pressuretag.ui.RowChevron
import com.dorrevio.pressuretag.ui.appTextFieldColors
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource

/** The mold inventory: name / code / cavity count. [bottomBar] is rendered as the
 *  scaffold's bottom bar. */
@Composable
fun MoldListScreen(
    molds: MoldRepository,
    onOpenMold: (moldId: String) -> Unit,
    onNewMold: () -> Unit,
    bottomBar: @Composable () -> Unit,
) {
    // The viewModel initializer runs only when no instance exists yet for the current
    // ViewModelStoreOwner, so on later recompositions a different repository argument is ignored
    // and the first instance keeps the repository it was built with.
    val viewModel: MoldListViewModel = viewModel { MoldListViewModel(molds) }
    // Collection pauses while the lifecycle is below STARTED, and each new emission recomposes the
    // screen through the delegated state.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // The inner padding the scaffold passes to the content includes the top bar and the bottom bar
    // heights, and the list adds that padding to its own 4dp and 20dp margins so no row is hidden
    // behind either bar.
    Scaffold(
        topBar = {
            AppTopBar(
                title = stringResource(Res.string.molds_title),
                actions = {
                    IconButton(onClick = onNewMold) {
                        Icon(AppIcons.add, stringResource(Res.string.action_new_mold))
                    }
                },
            )
        },
        bottomBar = bottomBar,
    ) { inner ->
        LazyColumn(
            contentPadding = PaddingValues(
                start = 16.dp,
                end = 16.dp,
                top = inner.calculateTopPadding() + 4.dp,
                bottom = inner.calculateBottomPadding() + 20.dp,
            ),
        ) {
            // Search bar
            item {
                // The field shows state.query rather than local text, so each keystroke goes
                // through setQuery and appears only once the view model emits the updated query.
                OutlinedTextField(
                    value = state.query,
                    onValueChange = viewModel::setQuery,
                    placeholder = { Text(stringResource(Res.string.molds_search_hint)) },
                    leadingIcon = {
                        Icon(
                            AppIcons.search,
                            contentDescription = null,
                        )
                    },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = appTextFieldColors(false),
                )
            }
            // Archived toggle — only if there are any archived molds
            if (state.archivedCount > 0) {
                // The toggle row is built only while archivedCount is above zero, so with no
                // archived molds the switch is absent and showArchived cannot be changed from this
                // screen.
                item {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(start = 4.dp, bottom = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A weight of 1f makes the label take all the leftover width, which pushes
                        // the switch to the row's right edge.
                        Text(
                            stringResource(Res.string.molds_show_archived, state.archivedCount),
                            modifier = Modifier.weight(1f),
                            fontSize = 14.sp,
                            color = AppTheme.colors.textMuted,
                        )
                        Switch(
                            checked = state.showArchived,
                            onCheckedChange = viewModel::setShowArchived,
                        )
                    }
                }
            }
            // This local name hides the repository parameter for the rest of the block, so molds
            // here refers to the list of summaries.
            val molds = state.molds
            // While state.molds is null, nothing is listed below the search field and the toggle.
            if (molds != null) {
                // isBlank also treats a query of only spaces as no search, so a query like "  "
                // with an empty list still shows the create prompt instead of the no-match text.
                if (molds.isEmpty() && state.query.isBlank()) {
                    item {
                        EmptyState(
                            title = stringResource(Res.string.molds_empty),
                            actionLabel = stringResource(Res.string.action_new_mold),
                            onAction = onNewMold,
                        )
                    }
                } else if (molds.isEmpty()) {
                    // Search returned nothing
                    item {
                        // This branch is reached only when the list is empty and the query has
                        // non-blank text.
                        Text(
                            "No molds match your search.",
                            color = androidx.compose.ui.graphics.Color.Gray,
                        )
                    }
                } else {
                    // Rows are keyed by mold id so items keep their identity when the filter
                    // changes the list, and LazyColumn requires these ids to be unique. The index
                    // and total count go to MoldRow for grouping.
                    itemsIndexed(molds, key = { _, m -> m.id }) { index, mold ->
                        MoldRow(
                            summary = mold,
                            index = index,
                            count = molds.size,
                            onClick = { onOpenMold(mold.id) },
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun MoldRow(
    summary: MoldSummary,
    index: Int,
    count: Int,
    onClick: () -> Unit,
) {
    val colors = AppTheme.colors
    // Archived molds are drawn at 60% opacity, and the same summary also gets an archived label in
    // its subtitle.
    GroupedRow(
        index = index,
        count = count,
        modifier = if (summary.archived) Modifier.alpha(0.6f) else Modifier,
        onClick = onClick,
    ) {
        // The icon sits on a 40dp rounded tile in the muted card color, centred by the Box's
        // content alignment.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(colors.cardMuted),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = AppIcons.molds,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = colors.text,
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // Long names are cut to one line with an ellipsis so every row keeps the same height.
            Text(
                summary.name,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The subtitle always starts with the code and then adds only the parts that exist.
            // For example, a blank material, a cavity count of 4 and a non-archived mold give two
            // parts, the code and the plural cavity text, joined by " · ".
            val parts = buildList {
                add(summary.code)
                if (summary.material.isNotBlank()) add(summary.material)
                // The cavity count is passed both as the plural quantity and as the format
                // argument, and a null count leaves this part out entirely.
                summary.cavityCount?.let { add(pluralStringResource(Res.plurals.cavities_count, it, it)) }
                if (summary.archived) add(stringResource(Res.string.molds_archived))
            }
            Text(
                parts.joinToString(" · "),
                fontSize = 12.sp,
                color = colors.textMuted,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The badge appears only when the open batch count is above zero, and it shows that number
        // through the formatted string.
        if (summary.openBatchCount > 0) {
            Surface(shape = RoundedCornerShape(12.dp), color = colors.accentTint) {
                Text(
                    text = stringResource(Res.string.molds_open_count, summary.openBatchCount),
                    color = colors.onAccentTint,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                )
            }
        }
        // The chevron is the last element in the row, after the optional badge.
        RowChevron()
    }
}
