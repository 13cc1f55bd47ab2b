/*
 * Renders a form that creates a mold when moldId is null, or edits the mold with that id
 * otherwise. Every field value lives in the state of a MoldEditViewModel. The screen reads that
 * state and sends each keystroke back as a copied state through vm.update, or through the per-row
 * field methods. The bottom button starts the save. Once the state carries a savedId, an effect
 * reports it to onSaved together with whether the mold was new. Until the state is loaded, the
 * body is left blank and saving is disabled.
 */
package com.dorrevio.pressuretag.molds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dorrevio.pressuretag.domain.MoldRepository
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.mold_field_add
import com.dorrevio.pressuretag.resources.mold_cavities
import com.dorrevio.pressuretag.resources.mold_code
import com.dorrevio.pressuretag.resources.mold_code_help
import com.dorrevio.pressuretag.resources.mold_description
import com.dorrevio.pressuretag.resources.mold_edit_title
import com.dorrevio.pressuretag.resources.mold_field_name
import com.dorrevio.pressuretag.resources.mold_field_value
import com.dorrevio.pressuretag.resources.mold_material
import com.dorrevio.pressuretag.resources.mold_name
import com.dorrevio.pressuretag.resources.mold_new_title
import com.dorrevio.pressuretag.resources.mold_save
import com.dorrevio.pressuretag.ui.ActionBar
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.AppTopBar
import com.dorrevio.pressuretag.ui.FormField
import com.dorrevio.pressuretag.ui.MessageBanner
import com.dorrevio.pressuretag.ui.PrimaryButton
import com.dorrevio.pressuretag.ui.appTextFieldColors
import com.dorrevio.pressuretag.ui.errorMessage
import org.jetbrains.compose.resources.stringResource

/**
 * The same moldId drives three things: the title, the created flag passed to onSaved, and the view
 * model's constructor argument. A null id means the form is for a new mold.
 */
@Composable
fun MoldEditScreen(
    moldId: String?,
    molds: MoldRepository,
    onBack: () -> Unit,
    /** Called with the saved mold id and whether the mold was newly created. */
    onSaved: (id: String, created: Boolean) -> Unit,
) {
    // The initializer runs only when the current owner holds no MoldEditViewModel yet. A later
    // recomposition with another moldId or repository therefore keeps the instance built from the
    // first values.
    val vm = viewModel { MoldEditViewModel(moldId, molds) }
    // Collection pauses while the lifecycle is below STARTED, so edits made by the view model then
    // show up when the screen resumes.
    val state by vm.state.collectAsStateWithLifecycle()

    // The effect is keyed on savedId, so it restarts only when that value changes, and a null
    // savedId does nothing. For example, saving a new mold that gets id m7 calls onSaved with m7
    // and true.
    LaunchedEffect(state.savedId) {
        state.savedId?.let { onSaved(it, moldId == null) }
    }

    Scaffold(
        topBar = {
            AppTopBar(
                title = stringResource(
                    if (moldId == null) Res.string.mold_new_title else Res.string.mold_edit_title,
                ),
                onBack = onBack,
                backIcon = AppIcons.close,
            )
        },
        bottomBar = {
            ActionBar {
                // The button is disabled before loading ends and while a save is running, so it
                // cannot start a second save of the same edit.
                PrimaryButton(
                    text = stringResource(Res.string.mold_save),
                    onClick = vm::save,
                    enabled = state.loaded && !state.saving,
                )
            }
        },
    ) { padding ->
        if (!state.loaded) return@Scaffold
        // The Scaffold's top and bottom padding is applied as content padding rather than as a
        // modifier, so rows scroll under the bars but can still be scrolled clear of them. The
        // bottom gets 16dp extra.
        LazyColumn(
            contentPadding = PaddingValues(
                start = 16.dp,
                end = 16.dp,
                top = padding.calculateTopPadding(),
                bottom = padding.calculateBottomPadding() + 16.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // When the state holds an error, it is shown as the first list item, above the form.
            state.error?.let { err ->
                item { MessageBanner(errorMessage(err)) }
            }

            item {
                FormField(
                    label = stringResource(Res.string.mold_name),
                    value = state.name,
                    onValueChange = { v -> vm.update { it.copy(name = v) } },
                )
            }
            // The input is uppercased on every change, so typing ab12 stores AB12 and the field
            // always shows the stored form.
            item {
                FormField(
                    label = stringResource(Res.string.mold_code),
                    value = state.code,
                    onValueChange = { v -> vm.update { it.copy(code = v.uppercase()) } },
                    helper = stringResource(Res.string.mold_code_help),
                    monospace = true,
                )
            }
            item {
                // Material + cavities in one row.
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    FormField(
                        label = stringResource(Res.string.mold_material),
                        value = state.material,
                        onValueChange = { v -> vm.update { it.copy(material = v) } },
                        modifier = Modifier.weight(1f),
                    )
                    // Only digits are kept, so pasting 1a2 stores 12. An empty string is also
                    // allowed, which is why cavities is held as text.
                    FormField(
                        label = stringResource(Res.string.mold_cavities),
                        value = state.cavities,
                        onValueChange = { v -> vm.update { it.copy(cavities = v.filter(Char::isDigit)) } },
                        modifier = Modifier.width(130.dp),
                        keyboardType = KeyboardType.Number,
                    )
                }
            }
            item {
                FormField(
                    label = stringResource(Res.string.mold_description),
                    value = state.description,
                    onValueChange = { v -> vm.update { it.copy(description = v) } },
                    singleLine = false,
                )
            }

            // Each row is identified by its index i. Edits build a copy of that row's f and write
            // it back at the same index through setField.
            itemsIndexed(state.fields) { i, f ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The name and value inputs each take half the row's width next to the remove
                    // button, and are styled like FormField with a 14dp rounded shape.
                    OutlinedTextField(
                        value = f.name,
                        onValueChange = { v -> vm.setField(i, f.copy(name = v)) },
                        modifier = Modifier.weight(1f),
                        label = { Text(stringResource(Res.string.mold_field_name)) },
                        shape = RoundedCornerShape(14.dp),
                        colors = appTextFieldColors(),
                        singleLine = true,
                    )
                    OutlinedTextField(
                        value = f.value,
                        onValueChange = { v -> vm.setField(i, f.copy(value = v)) },
                        modifier = Modifier.weight(1f),
                        label = { Text(stringResource(Res.string.mold_field_value)) },
                        shape = RoundedCornerShape(14.dp),
                        colors = appTextFieldColors(),
                        singleLine = true,
                    )
                    // Removal goes by index, so the rows after this one shift up and take the
                    // following indexes on the next composition.
                    IconButton(onClick = { vm.removeField(i) }) {
                        Icon(AppIcons.close, contentDescription = null)
                    }
                }
            }

            item {
                Column(Modifier.fillMaxWidth()) {
                    // The add button sits in a full-width column, which places it at the start of
                    // its own line below the last field row.
                    TextButton(onClick = vm::addField) {
                        // The plus sign is a fixed character placed before the localized label,
                        // not part of the string resource.
                        Text("＋ " + stringResource(Res.string.mold_field_add))
                    }
                }
            }
        }
    }
}
