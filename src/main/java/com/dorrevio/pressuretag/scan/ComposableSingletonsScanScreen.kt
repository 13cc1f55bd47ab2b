/*
 * Holds fixed composable lambdas for the scan screen. Each is created once as a property of this
 * object, so every caller gets the same lambda instance. The tips lambda draws a title and three
 * check-marked rows, and the card lambda wraps that same lambda in an InfoCard. The others draw a
 * label, a muted note, a warn or error status icon, or a banner. All but scanTips run in
 * LazyItemScope, so they are meant as lazy-list item content.
 */
package com.dorrevio.pressuretag.scan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.quick_read_not_saved
import com.dorrevio.pressuretag.resources.scan_tip_case
import com.dorrevio.pressuretag.resources.scan_tip_center
import com.dorrevio.pressuretag.resources.scan_tip_still
import com.dorrevio.pressuretag.resources.scan_tips_title
import com.dorrevio.pressuretag.resources.scan_unknown_batch
import com.dorrevio.pressuretag.resources.scan_unknown_text
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.InfoCard
import com.dorrevio.pressuretag.ui.MessageBanner
import org.jetbrains.compose.resources.stringResource

/** Shared composable lambdas used by the scan screen. */
internal object ComposableSingletonsScanScreen {
    // Scanning tips: a title followed by one checked row per tip.
    internal val scanTips: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.scan_tips_title),
            fontWeight = FontWeight.SemiBold,
        )
        listOf(
            Res.string.scan_tip_center,
            Res.string.scan_tip_still,
            Res.string.scan_tip_case,
        ).forEach { res ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The 18dp size includes the 2dp top padding, so the glyph gets 16dp and sits
                // slightly lower beside the text. A null description hides the icon from screen
                // readers, since the text next to it is read instead.
                Icon(
                    imageVector = AppIcons.check,
                    contentDescription = null,
                    modifier = Modifier
                        .size(18.dp)
                        .padding(top = 2.dp),
                    tint = AppTheme.colors.accentText,
                )
                // The order of the resource list sets the order of the rows. Adding a tip only
                // needs its resource added to that list.
                Text(text = stringResource(res))
            }
        }
    }

    /**
     * Passes scanTips itself as the card content, so any change to the tips also shows up in this
     * card.
     */
    internal val scanTipsCard: @Composable LazyItemScope.() -> Unit = {
        InfoCard(
            content = scanTips,
        )
    }

    /**
     * Same StatusIcon as warnStatusIcon, but with the error colour and its tint in place of
     * the warn pair.
     */
    internal val errorStatusIcon: @Composable LazyItemScope.() -> Unit = {
        StatusIcon(
            AppTheme.colors.error,
            AppTheme.colors.errorTint,
        )
    }

    /**
     * Shows the unknown-batch text in the labelLarge style.
     */
    internal val unknownBatchLabel: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.scan_unknown_batch),
            style = MaterialTheme.typography.labelLarge,
        )
    }

    /**
     * Passes the colour first and its tint second, the same order errorStatusIcon uses.
     */
    internal val warnStatusIcon: @Composable LazyItemScope.() -> Unit = {
        StatusIcon(
            AppTheme.colors.warn,
            AppTheme.colors.warnTint,
        )
    }

    /**
     * Uses muted bodySmall text so the unsaved note reads as secondary.
     */
    internal val quickReadNotSavedNote: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.quick_read_not_saved),
            color = AppTheme.colors.textMuted,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    /**
     * Shows the unknown-board text, with false given as MessageBanner's second argument.
     */
    internal val unknownBoardBanner: @Composable LazyItemScope.() -> Unit = {
        MessageBanner(
            stringResource(Res.string.scan_unknown_text),
            false,
        )
    }
}
