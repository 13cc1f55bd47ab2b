/*
 * Holds fixed composable lambdas for the home screen. Because they are object properties, each is
 * created once, and every use passes the same instance. The scoped ones take LazyItemScope or
 * RowScope receivers, so they fit only slots that supply those scopes.
 */
package com.dorrevio.pressuretag.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.action_search
import com.dorrevio.pressuretag.resources.home_recent_scans
import com.dorrevio.pressuretag.resources.quick_read
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.BrandLockup
import com.dorrevio.pressuretag.ui.SectionHeader
import org.jetbrains.compose.resources.stringResource

internal object ComposableSingletonsHomeScreen {
    val brandLockup: @Composable () -> Unit = {
        BrandLockup()
    }

    /**
     * Taking contentDescription from a string resource gives screen readers the localized search
     * label.
     */
    val searchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = AppIcons.search,
            contentDescription = stringResource(Res.string.action_search),
        )
    }

    /**
     * The LazyItemScope receiver lets this be passed directly as a lazy list item's content.
     */
    val recentScansHeader: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(stringResource(Res.string.home_recent_scans))
    }

    /**
     * Setting maxLines to 1 keeps the label on a single line inside its row.
     */
    val quickReadLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.quick_read),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
        )
    }
}
