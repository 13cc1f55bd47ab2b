/*
 * Holds the settings screen's composable lambdas as fields of one object, so each lambda is built
 * once and the same instance is passed on every use. None captures outside state. Each reads its
 * text through stringResource, so the text follows the current resources. topBar fills the app
 * bar, five LazyItemScope lambdas render section headings, and brandAndVersionCard wraps the
 * brandAndVersion column in an InfoCard.
 */
package com.dorrevio.pressuretag.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.settings_about
import com.dorrevio.pressuretag.resources.settings_appearance
import com.dorrevio.pressuretag.resources.settings_data
import com.dorrevio.pressuretag.resources.settings_title
import com.dorrevio.pressuretag.resources.settings_tools
import com.dorrevio.pressuretag.resources.settings_units
import com.dorrevio.pressuretag.resources.settings_version
import com.dorrevio.pressuretag.ui.AppTopBar
import com.dorrevio.pressuretag.ui.BrandLockup
import com.dorrevio.pressuretag.ui.InfoCard
import com.dorrevio.pressuretag.ui.SectionHeader

import org.jetbrains.compose.resources.stringResource

/** Capture-free composable lambdas of the settings screen, shared as singletons. */
internal object ComposableSingletonsSettingsScreen {

    /**
     * Unlike the item lambdas below, it takes no receiver scope, so it can be passed wherever a
     * plain composable slot is expected.
     */
    internal val topBar: @Composable () -> Unit = {
        AppTopBar(stringResource(Res.string.settings_title))
    }

    /**
     * The LazyItemScope receiver lets it be handed directly to a lazy list as an item's content.
     * Its heading text comes from settings_appearance.
     */
    internal val appearanceHeader: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(stringResource(Res.string.settings_appearance))
    }

    /**
     * The heading for the units section, from settings_units.
     */
    internal val unitsHeader: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(stringResource(Res.string.settings_units))
    }

    /**
     * The heading for the data section, from settings_data.
     */
    internal val dataHeader: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(stringResource(Res.string.settings_data))
    }

    /**
     * The heading for the tools section, from settings_tools.
     */
    internal val toolsHeader: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(stringResource(Res.string.settings_tools))
    }

    /**
     * The heading for the about section, from settings_about.
     */
    internal val aboutHeader: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(stringResource(Res.string.settings_about))
    }

    // Brand lockup followed by the app version line.
    internal val brandAndVersion: @Composable ColumnScope.() -> Unit = {
        BrandLockup(Modifier.padding(vertical = 6.dp), 40.dp, 24.dp)
        Text(
            stringResource(Res.string.settings_version, APP_VERSION),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    /**
     * Card item whose content is the brand lockup and version column above; the version shown is
     * APP_VERSION formatted into settings_version.
     */
    internal val brandAndVersionCard: @Composable LazyItemScope.() -> Unit = {
        InfoCard(content = brandAndVersion)
    }
}
