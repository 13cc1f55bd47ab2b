/*
 * Wraps Material's AlertDialog in the app's shared corner shape and card colour for two dialog
 * kinds: a confirmation and a single-field text entry. Both report every dismissal through
 * onDismiss. Showing or hiding the dialog is left to the caller, which composes it only while it
 * should be visible.
 */
package com.dorrevio.pressuretag.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.action_cancel
import com.dorrevio.pressuretag.resources.action_save
import com.dorrevio.pressuretag.theme.AppTheme
import org.jetbrains.compose.resources.stringResource

/** The corner shape shared by the app's dialogs. */
val dialogShape: Shape = RoundedCornerShape(24.dp)

/**
 * A yes/cancel dialog. Cancel and a tap outside both call [onDismiss]; [destructive] paints the
 * confirm action in the error colour.
 */
@Composable
fun ConfirmDialog(
    title: String,
    text: String,
    confirmLabel: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    destructive: Boolean = false,
) {
    val c = AppTheme.colors
    // Confirm only calls onConfirm. The dialog stays on screen until the caller stops composing
    // it.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(text) },
        confirmButton = {
            TextButton(
                onClick = onConfirm,
                colors = ButtonDefaults.textButtonColors(contentColor = if (destructive) c.error else c.accentText),
            ) { Text(confirmLabel) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(Res.string.action_cancel)) } },
        shape = dialogShape,
        containerColor = c.card,
    )
}

/**
 * A dialog with one text field, starting from [initial]. Save hands the text to [onConfirm] and
 * leaves closing to the caller; [error] is shown under the field.
 */
@Composable
fun TextInputDialog(
    title: String,
    label: String,
    initial: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
    singleLine: Boolean = true,
    error: String? = null,
) {
    // rememberSaveable keeps the typed text across configuration changes. initial is read only on
    // first composition, so changing it later does not reset the field. When the dialog leaves
    // composition and is shown again, the field starts over from initial.
    var value by rememberSaveable { mutableStateOf(initial) }
    // isError depends on error alone, so clearing the message also removes the red border and
    // label.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            OutlinedTextField(
                value = value,
                onValueChange = { value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(label) },
                supportingText = error?.let { { Text(it) } },
                isError = error != null,
                singleLine = singleLine,
                shape = RoundedCornerShape(14.dp),
                colors = appTextFieldColors(),
            )
        },
        confirmButton = {
            TextButton(onClick = { onConfirm(value) }) {
                // The text is passed on exactly as typed, with no trimming or check, so an empty
                // string can reach onConfirm.
                Text(stringResource(Res.string.action_save), color = AppTheme.colors.accentText)
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(Res.string.action_cancel)) } },
        shape = dialogShape,
        containerColor = AppTheme.colors.card,
    )
}
