package com.dorrevio.pressuretag.scan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import com.dorrevio.pressuretag.domain.DisplaySettings
import com.dorrevio.pressuretag.domain.PressureMode
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.quick_read_zero
import com.dorrevio.pressuretag.resources.quick_read_zero_done
import com.dorrevio.pressuretag.ui.LinkButton
import com.dorrevio.pressuretag.ui.MessageBanner
import com.dorrevio.pressuretag.ui.PressureModeSwitch
import com.dorrevio.pressuretag.ui.errorMessage
import org.jetbrains.compose.resources.stringResource

// Body of the quick-result screen: values, unit switch, banners and the zero-reference link.
@Composable
private fun quickResultContent(
    result: ScanUi.QuickResult,
    settings: DisplaySettings,
    onModeChange: (PressureMode) -> Unit,
    zeroDoneLabel: String,
    zeroGuideVisible: MutableState<Boolean>,
    inset: PaddingValues,
) {
    // Insets are added to the fixed margins, so the list scrolls under the system bars while its
    // first and last items stay clear of them; a 24dp top inset gives 28dp.
    val contentPadding = PaddingValues(
        start = 16.dp,
        top = inset.calculateTopPadding() + 4.dp,
        end = 16.dp,
        bottom = inset.calculateBottomPadding() + 16.dp,
    )
    LazyColumn(
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        item {
            BigValues(mainValues(result.values))
        }
        item {
            PressureModeSwitch(settings.pressureMode, onModeChange)
        }
        // Copied to a local so the null check smart-casts it for errorMessage.
        val error = result.error
        if (error != null) {
            item { MessageBanner(errorMessage(error)) }
        }
        if (result.referenceSet) {
            item { MessageBanner(stringResource(Res.string.quick_read_zero_done, zeroDoneLabel), false) }
        }
        // Only raises the flag; the guide itself is shown wherever that state is read.
        item {
            LinkButton(
                text = stringResource(Res.string.quick_read_zero),
                onClick = { zeroGuideVisible.value = true },
            )
        }
        item {
            BoardIllustration()
        }
    }
}

// Hides the zero-reference guide, then runs the given action.
private fun closeZeroGuide(zeroGuideVisible: MutableState<Boolean>, action: () -> Unit) {
    // Cleared before the action, so the guide stays hidden even if the action throws.
    zeroGuideVisible.value = false
    action()
}
