/*
 * Holds a lock icon as a top-level composable value, tinted with the Material on-surface-variant
 * color and given no content description, so accessibility services skip it.
 */
package com.dorrevio.pressuretag.batches

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

import com.dorrevio.pressuretag.ui.AppIcons

internal val newBatchLockIcon: @Composable () -> Unit = {
                    Icon(
                        AppIcons.lock,
                        null,
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
