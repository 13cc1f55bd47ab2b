/*
 * Renders a form for starting a new batch on a given mold, using a NewBatchViewModel that holds
 * the form state. The screen collects that state and shows the mold and batch code as read-only
 * fields. Operator, product and notes edits go back through model.update with copy. The create
 * button calls model::create; once the state carries a createdId, an effect hands that id to
 * onCreated. Until the state reports loaded, the body draws nothing and the button stays disabled.
 */
package com.dorrevio.pressuretag.batches

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dorrevio.pressuretag.domain.BatchRepository
import com.dorrevio.pressuretag.domain.MoldRepository
import com.dorrevio.pressuretag.domain.SettingsRepository
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.batch_create
import com.dorrevio.pressuretag.resources.batch_id
import com.dorrevio.pressuretag.resources.batch_id_help
import com.dorrevio.pressuretag.resources.batch_mold
import com.dorrevio.pressuretag.resources.batch_new_title
import com.dorrevio.pressuretag.resources.batch_notes_optional
import com.dorrevio.pressuretag.resources.batch_operator
import com.dorrevio.pressuretag.resources.batch_points_later
import com.dorrevio.pressuretag.resources.batch_product_optional
import com.dorrevio.pressuretag.ui.ActionBar
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.AppTopBar
import com.dorrevio.pressuretag.ui.FormField
import com.dorrevio.pressuretag.ui.MessageBanner
import com.dorrevio.pressuretag.ui.PrimaryButton
import com.dorrevio.pressuretag.ui.errorMessage
import org.jetbrains.compose.resources.stringResource

@Composable
fun NewBatchScreen(
    moldId: String,
    molds: MoldRepository,
    batches: BatchRepository,
    settings: SettingsRepository,
    onBack: () -> Unit,
    onCreated: (String) -> Unit,
) {
    // The initializer runs only when no model exists yet for this ViewModelStoreOwner, so later
    // recompositions reuse the same model and a changed moldId or repository is not passed to it.
    val model: NewBatchViewModel = viewModel { NewBatchViewModel(moldId, molds, batches, settings) }
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED.
    val form by model.state.collectAsStateWithLifecycle()
    // Keyed on createdId, the effect reruns only when that id changes; a null id does nothing, and
    // each new non-null id calls onCreated once.
    LaunchedEffect(form.createdId) { form.createdId?.let(onCreated) }

    Scaffold(
        topBar = { AppTopBar(stringResource(Res.string.batch_new_title), onBack, backIcon = AppIcons.close) },
        bottomBar = {
            ActionBar {
                // Disabled before loading finishes and while saving, so repeated taps during a
                // save do not call create again.
                PrimaryButton(
                    text = stringResource(Res.string.batch_create),
                    onClick = model::create,
                    enabled = form.loaded && !form.saving,
                )
            }
        },
    ) { padding ->
        if (!form.loaded) return@Scaffold
        // Side padding is fixed at 16dp, while top and bottom come from the Scaffold bars plus an
        // extra 16dp at the bottom so the last field clears the action bar.
        LazyColumn(
            contentPadding = PaddingValues(
                start = 16.dp,
                top = padding.calculateTopPadding(),
                end = 16.dp,
                bottom = padding.calculateBottomPadding() + 16.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // The banner is the first item and appears only when the state holds an error.
            form.error?.let { error -> item { MessageBanner(errorMessage(error)) } }
            // Name and code are joined with a middle dot, so name "Cap A" and code "M-12" show as
            // "Cap A · M-12"; the empty change handler with readOnly keeps the field fixed.
            item { FormField(stringResource(Res.string.batch_mold), "${form.moldName} · ${form.moldCode}", {}, readOnly = true) }
            item {
                // The batch code comes only from the model state and is shown read-only, in
                // monospace, with a lock icon.
                FormField(
                    label = stringResource(Res.string.batch_id),
                    value = form.batchCode,
                    onValueChange = {},
                    readOnly = true,
                    helper = stringResource(Res.string.batch_id_help),
                    monospace = true,
                    trailingIcon = newBatchLockIcon,
                )
            }
            // Each editable field replaces one property through copy and leaves the rest of the
            // form state unchanged.
            item { FormField(stringResource(Res.string.batch_operator), form.operator, { v -> model.update { it.copy(operator = v) } }) }
            item { FormField(stringResource(Res.string.batch_product_optional), form.product, { v -> model.update { it.copy(product = v) } }) }
            item {
                Column {
                    // Notes are the only field here with singleLine set to false, so they can span
                    // several lines.
                    FormField(
                        stringResource(Res.string.batch_notes_optional),
                        form.notes,
                        { v -> model.update { it.copy(notes = v) } },
                        helper = stringResource(Res.string.batch_points_later),
                        singleLine = false,
                    )
                }
            }
        }
    }
}
