package com.dorrevio.pressuretag.scan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrevio.pressuretag.domain.PressureMode
import com.dorrevio.pressuretag.domain.ScanRepository
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.action_save
import com.dorrevio.pressuretag.resources.scan_confirm_title
import com.dorrevio.pressuretag.resources.scan_discard
import com.dorrevio.pressuretag.ui.ActionBar
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.AppTopBar
import com.dorrevio.pressuretag.ui.PrimaryButton
import com.dorrevio.pressuretag.ui.SecondaryButton
import org.jetbrains.compose.resources.stringResource

/**
 * Closing from the top bar and pressing Discard both call onDiscard, so either way leaves the same
 * path.
 */
@Composable
private fun ConfirmContent(
    scanId: String,
    repository: ScanRepository,
    onMode: (PressureMode) -> Unit,
    onKeep: (title: String) -> Unit,
    onDiscard: () -> Unit,
) {
    // Keyed on scanId so the flow is not re-created on every recomposition.
    val profile by remember(scanId) {
        repository.observeScan(scanId)
    }.collectAsStateWithLifecycle(initialValue = null)
    var title by rememberSaveable { mutableStateOf("") }
    var keep by rememberSaveable { mutableStateOf(false) }

    // The body gets the Scaffold's padding so it is not drawn under the top or bottom bar.
    Scaffold(
        topBar = {
            AppTopBar(
                title = stringResource(Res.string.scan_confirm_title),
                onBack = onDiscard,
                navIcon = AppIcons.close,
            )
        },
        bottomBar = {
            ActionBar {
                // Both buttons take weight 1f and split the row's width equally, with 10 dp
                // between them.
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    SecondaryButton(
                        text = stringResource(Res.string.scan_discard),
                        onClick = onDiscard,
                        modifier = Modifier.weight(1f),
                    )
                    val saveLabel = stringResource(Res.string.action_save)
                    // The lambda reads title when it is clicked, so onKeep gets the saved title
                    // current at that moment, not the one from composition.
                    PrimaryButton(
                        text = saveLabel,
                        onClick = { onKeep(title) },
                        modifier = Modifier.weight(1f),
                        leadingIcon = AppIcons.check,
                    )
                }
            }
        },
    ) { padding ->
        ResultBody(profile, onMode, Modifier.padding(padding))
    }
}
