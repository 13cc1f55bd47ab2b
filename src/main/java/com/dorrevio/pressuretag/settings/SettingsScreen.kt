/*
 * Builds the settings screen as a scrolling list of cards, with its state held in a
 * SettingsViewModel. Each value the screen shows comes from a view-model flow that is collected
 * into Compose state, and each user action is passed back to a view-model method. The screen
 * itself keeps only one local flag, which opens the reference-pressure dialog. Two other overlays
 * depend on view-model state: a snackbar that shows one pending message and then reports it as
 * shown, and a destructive confirm dialog that appears while a backup restore is pending. The
 * private UnitsCard and SettingRow composables draw parts of the list but hold no state of their
 * own.
 */
package com.dorrevio.pressuretag.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dorrevio.pressuretag.Platform
import com.dorrevio.pressuretag.data.BackupService
import com.dorrevio.pressuretag.domain.SettingsRepository
import com.dorrevio.pressuretag.domain.PressureUnit
import com.dorrevio.pressuretag.domain.TemperatureUnit
import com.dorrevio.pressuretag.domain.PressureMode
import com.dorrevio.pressuretag.domain.DisplaySettings
import com.dorrevio.pressuretag.domain.ThemeMode
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.backup_create
import com.dorrevio.pressuretag.resources.backup_create_help
import com.dorrevio.pressuretag.resources.backup_invalid
import com.dorrevio.pressuretag.resources.backup_restore
import com.dorrevio.pressuretag.resources.backup_restore_confirm
import com.dorrevio.pressuretag.resources.backup_restore_help
import com.dorrevio.pressuretag.resources.backup_restore_text
import com.dorrevio.pressuretag.resources.backup_restore_title
import com.dorrevio.pressuretag.resources.backup_restored
import com.dorrevio.pressuretag.resources.settings_inspector
import com.dorrevio.pressuretag.resources.settings_inspector_help
import com.dorrevio.pressuretag.resources.settings_language
import com.dorrevio.pressuretag.resources.settings_language_help
import com.dorrevio.pressuretag.resources.settings_operator
import com.dorrevio.pressuretag.resources.settings_operator_help
import com.dorrevio.pressuretag.resources.settings_pressure_mode
import com.dorrevio.pressuretag.resources.settings_pressure_mode_help
import com.dorrevio.pressuretag.resources.settings_pressure_unit
import com.dorrevio.pressuretag.resources.settings_reference
import com.dorrevio.pressuretag.resources.settings_reference_edit
import com.dorrevio.pressuretag.resources.settings_reference_label
import com.dorrevio.pressuretag.resources.settings_reference_reset
import com.dorrevio.pressuretag.resources.settings_reference_set
import com.dorrevio.pressuretag.resources.settings_reference_standard
import com.dorrevio.pressuretag.resources.settings_about
import com.dorrevio.pressuretag.resources.settings_appearance
import com.dorrevio.pressuretag.resources.settings_data
import com.dorrevio.pressuretag.resources.settings_tools
import com.dorrevio.pressuretag.resources.settings_units
import com.dorrevio.pressuretag.resources.settings_show_deleted
import com.dorrevio.pressuretag.resources.settings_show_deleted_help
import com.dorrevio.pressuretag.resources.settings_temperature_unit
import com.dorrevio.pressuretag.resources.settings_theme
import com.dorrevio.pressuretag.resources.settings_title
import com.dorrevio.pressuretag.resources.settings_version
import com.dorrevio.pressuretag.resources.theme_dark
import com.dorrevio.pressuretag.resources.theme_light
import com.dorrevio.pressuretag.resources.theme_system
import com.dorrevio.pressuretag.scan.formatNumber
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.ui.AppChip
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.ConfirmDialog
import com.dorrevio.pressuretag.ui.FormField
import com.dorrevio.pressuretag.ui.InfoCard
import com.dorrevio.pressuretag.ui.LinkButton
import com.dorrevio.pressuretag.ui.PressureModeSwitch
import com.dorrevio.pressuretag.ui.RowChevron
import com.dorrevio.pressuretag.ui.SegmentedControl
import com.dorrevio.pressuretag.ui.TextInputDialog
import com.dorrevio.pressuretag.ui.errorMessage
import com.dorrevio.pressuretag.ui.formatDateTime
import org.jetbrains.compose.resources.stringResource

/** App version. */
const val APP_VERSION = "0.5.0"

/**
 * Draws the settings list together with its dialogs. The repository, backup service and platform
 * are used only to build the view model, while onOpenInspector and bottomBar come from the
 * caller's navigation.
 */
@Composable
fun SettingsScreen(
    settings: SettingsRepository,
    backup: BackupService,
    platform: Platform,
    onOpenInspector: () -> Unit,
    bottomBar: @Composable () -> Unit,
) {
    // The initializer lambda runs only when the current ViewModelStoreOwner has no
    // SettingsViewModel yet. On later recompositions the existing instance is returned, and the
    // arguments passed in again are not used.
    val viewModel: SettingsViewModel = viewModel { SettingsViewModel(settings, backup, platform) }
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so none
    // of these flows is read while the screen is in the background.
    val operatorName by viewModel.operatorName.collectAsStateWithLifecycle()
    val showDeletedScans by viewModel.showDeletedScans.collectAsStateWithLifecycle()
    val display by viewModel.display.collectAsStateWithLifecycle()
    val themeMode by viewModel.themeMode.collectAsStateWithLifecycle()
    val referenceError by viewModel.referenceError.collectAsStateWithLifecycle()
    // This flag lives only in the composition through remember. Opening and closing the reference
    // dialog never touches the view model.
    var showReferenceDialog by remember { mutableStateOf(false) }
    val restore by viewModel.pendingRestore.collectAsStateWithLifecycle()
    val message by viewModel.message.collectAsStateWithLifecycle()
    val snackbar = remember { SnackbarHostState() }

    // The text is resolved here, during composition, because stringResource and errorMessage are
    // composable and cannot be called inside the LaunchedEffect coroutine. A null message gives
    // null, and then nothing is shown.
    val messageText = when (val m = message) {
        SettingsMessage.Restored -> stringResource(Res.string.backup_restored)
        SettingsMessage.BackupInvalid -> stringResource(Res.string.backup_invalid)
        is SettingsMessage.Failed -> errorMessage(m.error)
        null -> null
    }
    // The effect is keyed on message, so a new value cancels a snackbar that is still showing and
    // starts a fresh one. messageShown is called only after showSnackbar returns, which happens on
    // dismissal or timeout. A cancelled snackbar therefore never reports its message as shown.
    LaunchedEffect(message) {
        messageText?.let {
            snackbar.showSnackbar(it)
            viewModel.messageShown()
        }
    }

    Scaffold(
        topBar = {
            Text(
                stringResource(Res.string.settings_title),
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            )
        },
        bottomBar = bottomBar,
        snackbarHost = { SnackbarHost(snackbar) },
    ) { padding ->
        LazyColumn(
            contentPadding = PaddingValues(
                start = 16.dp, end = 16.dp,
                top = padding.calculateTopPadding(),
                bottom = padding.calculateBottomPadding() + 16.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item {
                // While operatorName is null, this list item renders nothing. Each keystroke is
                // passed straight to setOperatorName, and the field shows whatever value the flow
                // emits next.
                operatorName?.let { name ->
                    FormField(
                        label = stringResource(Res.string.settings_operator),
                        value = name,
                        onValueChange = viewModel::setOperatorName,
                        helper = stringResource(Res.string.settings_operator_help),
                    )
                }
            }
            // The subtitle names the current UI language. A locale whose language code is "tr"
            // shows "Türkçe", and every other language, for example "de", shows "English". The tap
            // goes to the platform's language settings rather than to an in-app picker.
            item {
                SettingRow(
                    icon = AppIcons.globe,
                    title = stringResource(Res.string.settings_language),
                    subtitle = stringResource(
                        Res.string.settings_language_help,
                        if (Locale.current.language == "tr") "Türkçe" else "English",
                    ),
                    onClick = platform.openLanguageSettings,
                )
            }
            // This is a plain section heading in the primary color. The Units, Data, Tools and
            // About headings below use the same style.
            item {
                Text(
                    stringResource(Res.string.settings_appearance),
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.padding(top = 8.dp),
                )
            }
            item {
                InfoCard {
                    Text(
                        stringResource(Res.string.settings_theme),
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.padding(bottom = 6.dp),
                    )
                    // Segment order follows the declaration order of the ThemeMode entries. The
                    // selected index comes from indexOf, and a tapped index is mapped back through
                    // the same list, so both directions agree. The exhaustive when means any new
                    // ThemeMode entry also needs a label here.
                    val modes = ThemeMode.entries
                    SegmentedControl(
                        options = modes.map {
                            stringResource(
                                when (it) {
                                    ThemeMode.System -> Res.string.theme_system
                                    ThemeMode.Light -> Res.string.theme_light
                                    ThemeMode.Dark -> Res.string.theme_dark
                                },
                            )
                        },
                        selectedIndex = modes.indexOf(themeMode),
                        onSelect = { viewModel.setThemeMode(modes[it]) },
                    )
                }
            }
            item {
                Text(
                    stringResource(Res.string.settings_units),
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.padding(top = 8.dp),
                )
            }
            // Every unit change is forwarded directly to the view model. The one exception is
            // editing the reference, which only opens the local dialog declared below.
            item {
                UnitsCard(
                    display = display,
                    onPressureUnit = viewModel::setPressureUnit,
                    onTemperatureUnit = viewModel::setTemperatureUnit,
                    onMode = viewModel::setPressureMode,
                    onEditReference = { showReferenceDialog = true },
                    onResetReference = viewModel::resetReference,
                )
            }
            item {
                Text(
                    stringResource(Res.string.settings_data),
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.padding(top = 8.dp),
                )
            }
            item {
                // A tap anywhere on the card sends the inverse of the currently collected value.
                // The Switch sends its own new checked value, so both paths lead to the same
                // setter.
                InfoCard(onClick = { viewModel.setShowDeletedScans(!showDeletedScans) }) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(Modifier.weight(1f)) {
                            Text(
                                stringResource(Res.string.settings_show_deleted),
                                fontWeight = FontWeight.SemiBold,
                            )
                            Text(
                                stringResource(Res.string.settings_show_deleted_help),
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                        Switch(checked = showDeletedScans, onCheckedChange = viewModel::setShowDeletedScans)
                    }
                }
            }
            // The backup row only calls createBackup. Any result the screen reacts to arrives
            // through the message flow and is shown as a snackbar.
            item {
                SettingRow(
                    icon = AppIcons.download,
                    title = stringResource(Res.string.backup_create),
                    subtitle = stringResource(Res.string.backup_create_help),
                    onClick = viewModel::createBackup,
                )
            }
            // The restore row only calls pickBackup. The destructive confirmation appears further
            // down, and only once pendingRestore becomes non-null.
            item {
                SettingRow(
                    icon = AppIcons.upload,
                    title = stringResource(Res.string.backup_restore),
                    subtitle = stringResource(Res.string.backup_restore_help),
                    onClick = viewModel::pickBackup,
                )
            }
            item {
                Text(
                    stringResource(Res.string.settings_tools),
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.padding(top = 8.dp),
                )
            }
            // The inspector opens through the caller's callback, so navigation stays outside this
            // screen.
            item {
                SettingRow(
                    icon = AppIcons.nfc,
                    title = stringResource(Res.string.settings_inspector),
                    subtitle = stringResource(Res.string.settings_inspector_help),
                    onClick = onOpenInspector,
                )
            }
            item {
                Text(
                    stringResource(Res.string.settings_about),
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.padding(top = 8.dp),
                )
            }
            // The version shown is the APP_VERSION constant in this file, inserted into the
            // localized format string.
            item {
                Text(
                    stringResource(Res.string.settings_version, APP_VERSION),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }

    // The dialog is composed outside the Scaffold, so it draws over the whole screen.
    if (showReferenceDialog) {
        // The initial text is the stored reference (referenceHpa) converted by display.pressure
        // into the selected unit and formatted with that unit's decimals. Because of this, the
        // user always edits the number in the unit the label shows.
        val unit = display.pressureUnit
        // On confirm, setReference receives the raw text and a callback that closes the dialog. If
        // that callback is not invoked, the dialog stays open and referenceError is shown under
        // the field. Dismissing the dialog also clears the error, so reopening it does not show a
        // stale one.
        TextInputDialog(
            title = stringResource(Res.string.settings_reference),
            label = stringResource(Res.string.settings_reference_label, unit.symbol),
            initial = formatNumber(display.pressure(display.referenceHpa), unit.decimals),
            onConfirm = { text -> viewModel.setReference(text) { showReferenceDialog = false } },
            onDismiss = {
                showReferenceDialog = false
                viewModel.clearReferenceError()
            },
            error = referenceError?.let { errorMessage(it) },
        )
    }

    // The confirm dialog is visible exactly while pendingRestore is non-null. Its text lists the
    // backup's creation time and its counts of molds, batches, points and scans. Confirming or
    // cancelling goes to the view model, which decides when pendingRestore returns to null.
    restore?.let { pending ->
        val summary = pending.summary
        ConfirmDialog(
            title = stringResource(Res.string.backup_restore_title),
            text = stringResource(
                Res.string.backup_restore_text,
                formatDateTime(summary.createdAt),
                summary.molds, summary.batches, summary.points, summary.scans,
            ),
            confirmLabel = stringResource(Res.string.backup_restore_confirm),
            onConfirm = viewModel::confirmRestore,
            onDismiss = viewModel::cancelRestore,
            destructive = true,
        )
    }
}

/**
 * Draws the unit, pressure-mode and reference controls from one DisplaySettings value. It is
 * stateless: every change goes out through a callback, and the new state comes back in display.
 */
@Composable
private fun UnitsCard(
    display: DisplaySettings,
    onPressureUnit: (PressureUnit) -> Unit,
    onTemperatureUnit: (TemperatureUnit) -> Unit,
    onMode: (PressureMode) -> Unit,
    onEditReference: () -> Unit,
    onResetReference: () -> Unit,
) {
    InfoCard {
        Text(stringResource(Res.string.settings_pressure_unit), fontWeight = FontWeight.SemiBold)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each unit gets one chip, in enum order. A chip counts as selected when its unit
            // equals the stored one, so exactly one chip is highlighted.
            PressureUnit.entries.forEach { unit ->
                AppChip(
                    selected = display.pressureUnit == unit,
                    onClick = { onPressureUnit(unit) },
                    { Text(unit.symbol) },
                )
            }
        }

        Text(
            stringResource(Res.string.settings_temperature_unit),
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(top = 8.dp),
        )
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // This follows the same one-chip-per-entry pattern for temperature, compared against
            // display.temperatureUnit.
            TemperatureUnit.entries.forEach { unit ->
                AppChip(
                    selected = display.temperatureUnit == unit,
                    onClick = { onTemperatureUnit(unit) },
                    { Text(unit.symbol) },
                )
            }
        }

        Text(
            stringResource(Res.string.settings_pressure_mode),
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
        )
        // The mode switch passes the chosen PressureMode straight to onMode without changing it
        // locally.
        PressureModeSwitch(selected = display.pressureMode, onSelect = onMode)
        Text(
            stringResource(Res.string.settings_pressure_mode_help),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 10.dp),
            color = AppTheme.colors.line,
        )

        Text(stringResource(Res.string.settings_reference), fontWeight = FontWeight.SemiBold)
        // referenceSetAt decides which wording is used. When it is null, the text describes the
        // standard reference. Otherwise the text names the value and the time it was set.
        val setAt = display.referenceSetAt
        // The reference is stored in hPa and shown in the selected unit. The text is the number
        // formatted to that unit's decimals, then a space, then the unit symbol.
        val valueText = formatNumber(
            display.pressure(display.referenceHpa), display.pressureUnit.decimals,
        ) + " " + display.pressureUnit.symbol
        Text(
            text = if (setAt == null) {
                stringResource(Res.string.settings_reference_standard, valueText)
            } else {
                stringResource(Res.string.settings_reference_set, valueText, formatDateTime(setAt))
            },
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
            LinkButton(stringResource(Res.string.settings_reference_edit), onEditReference)
            // Reset is offered only when setAt is non-null, that is, only when a custom reference
            // time is recorded.
            if (setAt != null) {
                LinkButton(stringResource(Res.string.settings_reference_reset), onResetReference)
            }
        }
    }
}

/**
 * Draws one tappable card row with an icon tile, a title over a muted subtitle, and a trailing
 * chevron. A tap anywhere on the card calls onClick.
 */
@Composable
private fun SettingRow(icon: ImageVector, title: String, subtitle: String, onClick: () -> Unit) {
    InfoCard(onClick = onClick) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon sits centered in a 40dp tile with 12dp rounded corners, and the icon itself
            // is 22dp, so its edges stay clear of the tile.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(AppTheme.colors.cardMuted),
                contentAlignment = Alignment.Center,
            ) {
                // contentDescription is null because the title text next to the icon already says
                // what the row does.
                Icon(icon, contentDescription = null, modifier = Modifier.size(22.dp))
            }
            // weight(1f) gives the text column all leftover width, which pushes the chevron to the
            // end of the row and lets long subtitles wrap instead of overlapping it.
            Column(Modifier.weight(1f)) {
                Text(title, fontWeight = FontWeight.SemiBold)
                Text(subtitle, style = MaterialTheme.typography.bodySmall, color = AppTheme.colors.textMuted)
            }
            RowChevron()
        }
    }
}
