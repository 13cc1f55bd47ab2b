/*
 * Holds the fixed composable pieces of a batch detail view as top-level values: icons, labels,
 * lazy list items, a scan prompt and an edit form's labels. Each value is created once, when the
 * file's properties initialize, so every use shares one lambda instance. Values typed with a
 * LazyItemScope receiver fit lazy list items, and those with RowScope fit button-style row
 * content. The hexagon surface reads its inner icon from another value in this file, so their
 * order matters.
 */
package com.dorrevio.pressuretag.batches

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.action_cancel
import com.dorrevio.pressuretag.resources.action_edit
import com.dorrevio.pressuretag.resources.action_save
import com.dorrevio.pressuretag.resources.batch_edit_title
import com.dorrevio.pressuretag.resources.batch_no_scans
import com.dorrevio.pressuretag.resources.batch_notes_optional
import com.dorrevio.pressuretag.resources.batch_operator
import com.dorrevio.pressuretag.resources.batch_product_optional
import com.dorrevio.pressuretag.resources.batch_scans
import com.dorrevio.pressuretag.resources.export_title
import com.dorrevio.pressuretag.resources.filter_all
import com.dorrevio.pressuretag.resources.scan_prompt
import com.dorrevio.pressuretag.resources.scan_waiting
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.EmptyState
import com.dorrevio.pressuretag.ui.HexagonShape
import com.dorrevio.pressuretag.ui.SectionHeader

import org.jetbrains.compose.resources.stringResource

/**
 * Gives the icon a localized content description so accessibility services can announce the edit
 * action.
 */
internal val batchDetailEditIcon: @Composable () -> Unit = {
        Icon(
            AppIcons.edit,
            stringResource(Res.string.action_edit),
        )
    }

/**
 * Shows the share icon but describes it with the export title string, so screen readers announce
 * export rather than share.
 */
internal val batchDetailExportIcon: @Composable () -> Unit = {
        Icon(
            AppIcons.share,
            stringResource(Res.string.export_title),
        )
    }

/**
 * Takes up one lazy list item whose only effect is an 8 dp vertical gap.
 */
internal val batchDetailScansSpacer: @Composable LazyItemScope.() -> Unit = {
            Spacer(Modifier.height(8.dp))
        }

internal val batchDetailScansHeader: @Composable LazyItemScope.() -> Unit = {
            SectionHeader(stringResource(Res.string.batch_scans))
        }

internal val batchDetailFilterAllLabel: @Composable () -> Unit = {
            Text(stringResource(Res.string.filter_all))
        }

/**
 * Carries no empty check of its own; whichever list adds this item decides when there are no
 * scans.
 */
internal val batchDetailNoScansState: @Composable LazyItemScope.() -> Unit = {
            EmptyState(stringResource(Res.string.batch_no_scans))
        }

/**
 * Centers a 32 dp NFC icon tinted with the theme accent, and its null description marks it as
 * decorative for accessibility.
 */
internal val batchDetailScanHexagonContent: @Composable () -> Unit = {
            Box(contentAlignment = Alignment.Center) {
                Icon(
                    AppIcons.nfc,
                    contentDescription = null,
                    tint = AppTheme.colors.accent,
                    modifier = Modifier.size(32.dp),
                )
            }
        }

/**
 * Must stay below batchDetailScanHexagonContent, because top-level values initialize in file order
 * and reading that value earlier would pass null. The surface is 58 by 64 dp, slightly taller than
 * wide, and paints the theme hero color inside HexagonShape.
 */
internal val batchDetailScanHexagon: @Composable () -> Unit = {
        Surface(
            color = AppTheme.colors.hero,
            shape = HexagonShape(),
            modifier = Modifier.size(width = 58.dp, height = 64.dp),
            content = batchDetailScanHexagonContent,
        )
    }

internal val batchDetailScanPromptTitle: @Composable () -> Unit = {
                Text(stringResource(Res.string.scan_prompt))
            }

/**
 * Places a small spinner beside the waiting text, 12 dp apart and centered on the same vertical
 * line.
 */
internal val batchDetailScanWaitingRow: @Composable () -> Unit = {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // With no progress argument, this indicator animates indefinitely rather than
                    // showing a fraction.
                    CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                    Text(stringResource(Res.string.scan_waiting))
                }
            }

/**
 * Draws nothing, so it can fill a required composable slot that should stay blank.
 */
internal val batchDetailEmptyContent: @Composable () -> Unit = {}

/**
 * The RowScope receiver matches the content lambda that button composables expect.
 */
internal val batchDetailScanCancelLabel: @Composable RowScope.() -> Unit = { Text(stringResource(Res.string.action_cancel)) }

/**
 * The title is bold so it stands apart from the plain field labels below.
 */
internal val batchDetailEditTitle: @Composable () -> Unit = {
            Text(stringResource(Res.string.batch_edit_title), fontWeight = FontWeight.Bold)
        }

internal val batchDetailOperatorLabel: @Composable () -> Unit = {
            Text(stringResource(Res.string.batch_operator))
        }

internal val batchDetailProductLabel: @Composable () -> Unit = {
            Text(stringResource(Res.string.batch_product_optional))
        }

internal val batchDetailNotesLabel: @Composable () -> Unit = {
            Text(stringResource(Res.string.batch_notes_optional))
        }

/**
 * SemiBold weight sets the save label apart from the plain cancel label next to it.
 */
internal val batchDetailSaveLabel: @Composable RowScope.() -> Unit = {
            Text(stringResource(Res.string.action_save), fontWeight = FontWeight.SemiBold)
        }

/**
 * Shows the same text as batchDetailScanCancelLabel but is kept as a separate value.
 */
internal val batchDetailEditCancelLabel: @Composable RowScope.() -> Unit = { Text(stringResource(Res.string.action_cancel)) }
