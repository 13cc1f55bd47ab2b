/*
 * Holds the explore screen's fixed pieces of UI content as composable lambdas: icons, text labels
 * and empty-list placeholders. Each one is built once in a singleton object and handed to
 * composables that take content slots. Lambdas that need a receiver take LazyItemScope or RowScope
 * so they match the slot that uses them. Text is read from string resources when the lambda is
 * composed.
 */
package com.dorrevio.pressuretag.explore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.export_title
import com.dorrevio.pressuretag.resources.explore_no_results
import com.dorrevio.pressuretag.resources.explore_remove_filter
import com.dorrevio.pressuretag.resources.explore_reset
import com.dorrevio.pressuretag.resources.explore_search_hint
import com.dorrevio.pressuretag.resources.batch_operator
import com.dorrevio.pressuretag.resources.filter_point
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.EmptyState

import org.jetbrains.compose.resources.stringResource

/**
 * Every member is a val on a singleton object, so each lambda instance is created once and reused
 * on every use.
 */
internal object ComposableSingletonsExploreScreen {
    /**
     * The share icon carries the export title as its content description, so accessibility
     * services can announce the action.
     */
    internal val exportIcon =
        composableLambdaInstance(
            692474223,
            false,
            @Composable { ->
                Icon(
                    imageVector = AppIcons.share,
                    contentDescription = stringResource(resource = Res.string.export_title),
                )
            },
        )

    internal val searchHint =
        composableLambdaInstance(
            658401495,
            false,
            @Composable { ->
                Text(text = stringResource(resource = Res.string.explore_search_hint))
            },
        )

    /**
     * A null content description marks the icon as decorative and keeps it out of accessibility
     * announcements.
     */
    internal val searchIcon =
        composableLambdaInstance(
            1515051638,
            false,
            @Composable { ->
                Icon(imageVector = AppIcons.search, contentDescription = null)
            },
        )

    /**
     * Same decorative treatment as the search icon, drawn at 18dp.
     */
    internal val filterIcon =
        composableLambdaInstance(
            -1976946697,
            false,
            @Composable { ->
                Icon(imageVector = AppIcons.filter, contentDescription = null, modifier = Modifier.size(18.dp))
            },
        )

    /**
     * The LazyItemScope receiver lets this lambda serve directly as item content in a lazy list.
     */
    internal val noScanResults =
        composableLambdaInstance(
            577951898,
            false,
            @Composable { _: LazyItemScope ->
                EmptyState(title = stringResource(resource = Res.string.explore_no_results))
            },
        )

    /**
     * Same text and shape as noScanResults, but kept as a separate instance for the batch list.
     */
    internal val noBatchResults =
        composableLambdaInstance(
            1789677539,
            false,
            @Composable { _: LazyItemScope ->
                EmptyState(title = stringResource(resource = Res.string.explore_no_results))
            },
        )

    /**
     * Drawn at 16dp, smaller than the 18dp filter icon, and given a description because it marks a
     * removable control.
     */
    internal val removeFilterIcon =
        composableLambdaInstance(
            -1919069640,
            false,
            @Composable { ->
                Icon(
                    imageVector = AppIcons.close,
                    contentDescription = stringResource(resource = Res.string.explore_remove_filter),
                    modifier = Modifier.size(16.dp),
                )
            },
        )

    /**
     * The RowScope receiver fits row-scoped slots such as a Material3 button's content; the text
     * uses the accent colour in semi-bold.
     */
    internal val resetLabel =
        composableLambdaInstance(
            340298439,
            false,
            @Composable { _: RowScope ->
                Text(
                    text = stringResource(resource = Res.string.explore_reset),
                    color = AppTheme.colors.accentText,
                    fontWeight = FontWeight.SemiBold,
                )
            },
        )

    internal val operatorLabel =
        composableLambdaInstance(
            976256883,
            false,
            @Composable { ->
                Text(text = stringResource(resource = Res.string.batch_operator))
            },
        )

    internal val pointLabel =
        composableLambdaInstance(
            -1948733576,
            false,
            @Composable { ->
                Text(text = stringResource(resource = Res.string.filter_point))
            },
        )
}
