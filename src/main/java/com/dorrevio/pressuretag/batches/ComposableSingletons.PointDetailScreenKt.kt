/*
 * Holds fixed composable pieces of a point detail view as top-level values: a rename icon, a
 * spacer, a scans header and an empty-scans message. The last three take LazyItemScope receivers,
 * so they can serve directly as lazy list items, and they reuse the batch scan strings.
 */
package com.dorrevio.pressuretag.batches

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.batch_no_scans
import com.dorrevio.pressuretag.resources.batch_scans
import com.dorrevio.pressuretag.resources.point_rename
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.EmptyState
import com.dorrevio.pressuretag.ui.SectionHeader

import org.jetbrains.compose.resources.stringResource

/**
 * Reuses the edit icon but describes it with the rename string for accessibility.
 */
internal val pointDetailRenameIcon: @Composable () -> Unit = {
        Icon(
            AppIcons.edit,
            stringResource(Res.string.point_rename),
        )
    }

internal val pointDetailScansSpacer: @Composable LazyItemScope.() -> Unit = {
            Spacer(Modifier.height(8.dp))
        }

internal val pointDetailScansHeader: @Composable LazyItemScope.() -> Unit = {
            SectionHeader(stringResource(Res.string.batch_scans))
        }

/**
 * Shows the same message as the batch view's empty state, drawn from the shared batch_no_scans
 * resource.
 */
internal val pointDetailNoScansState: @Composable LazyItemScope.() -> Unit = {
                EmptyState(stringResource(Res.string.batch_no_scans))
            }
