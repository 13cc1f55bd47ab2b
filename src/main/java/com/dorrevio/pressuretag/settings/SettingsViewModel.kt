/*
 * Holds the settings screen's state. Repository flows become StateFlows that stay shared for five
 * seconds after the last subscriber leaves. Local flows hold the operator name text, the reference
 * input error, a backup awaiting confirmation and a one-shot message. Writes run in viewModelScope
 * coroutines, most through the private run helper, which turns any non-cancellation exception into
 * a Failed message. Restoring takes two calls: pickBackup parses and summarizes a file into
 * pendingRestore, and confirmRestore applies it and then reloads the operator name.
 */
package com.dorrevio.pressuretag.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrevio.pressuretag.Platform
import com.dorrevio.pressuretag.data.BackupService
import com.dorrevio.pressuretag.data.InvalidBackupException
import com.dorrevio.pressuretag.domain.DisplaySettings
import com.dorrevio.pressuretag.domain.DomainError
import com.dorrevio.pressuretag.domain.DomainException
import com.dorrevio.pressuretag.domain.PressureMode
import com.dorrevio.pressuretag.domain.PressureUnit
import com.dorrevio.pressuretag.domain.SettingsRepository
import com.dorrevio.pressuretag.domain.TemperatureUnit
import com.dorrevio.pressuretag.domain.ThemeMode
import com.dorrevio.pressuretag.ui.formatDateTime
import java.util.concurrent.CancellationException
import kotlin.time.Clock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Exposes the application-wide [SettingsRepository] observations and the
 * backup/restore actions to the settings UI.
 */
class SettingsViewModel(
    private val settings: SettingsRepository,
    private val backup: BackupService,
    private val platform: Platform,
) : ViewModel() {

    /**
     * Null until the init coroutine loads the stored name; saveWhileTyping skips null values.
     */
    private val _operatorName = MutableStateFlow<String?>(null)
    val operatorName: StateFlow<String?> = _operatorName.asStateFlow()
    val showDeletedScans: StateFlow<Boolean> = settings.observeShowDeletedScans()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)
    val display: StateFlow<DisplaySettings> = settings.observeDisplaySettings()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), DisplaySettings())

    private val _referenceError = MutableStateFlow<DomainError?>(null)
    val referenceError: StateFlow<DomainError?> = _referenceError.asStateFlow()
    private val _pendingRestore = MutableStateFlow<PendingRestore?>(null)
    val pendingRestore: StateFlow<PendingRestore?> = _pendingRestore.asStateFlow()
    private val _message = MutableStateFlow<SettingsMessage?>(null)
    val message: StateFlow<SettingsMessage?> = _message.asStateFlow()

    init {
        // Seed the local text from the db first, then let edits win: typing is
        // echoed into the local state and persisted by saveWhileTyping.
        viewModelScope.launch {
            _operatorName.value = settings.observeOperatorName().first()
            // saveWhileTyping suspends for as long as viewModelScope lives, so it must be the last
            // step of this coroutine.
            saveWhileTyping()
        }
    }

    private suspend fun saveWhileTyping() {
        // drop(1) skips the value current when collection starts, which is the name just loaded,
        // so that name is not written back; StateFlow conflates, so during fast typing only the
        // latest name may be saved.
        _operatorName.drop(1).collect { name -> name?.let { settings.setOperatorName(it) } }
    }

    fun setOperatorName(name: String) {
        _operatorName.value = name
    }

    fun setThemeMode(mode: ThemeMode) {
        viewModelScope.launch { settings.setThemeMode(mode) }
    }
    val themeMode: StateFlow<ThemeMode> = settings.observeThemeMode()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ThemeMode.System)

    fun setShowDeletedScans(show: Boolean) {
        viewModelScope.launch { settings.setShowDeletedScans(show) }
    }

    fun setPressureUnit(unit: PressureUnit) = run { settings.setPressureUnit(unit) }
    fun setTemperatureUnit(unit: TemperatureUnit) = run { settings.setTemperatureUnit(unit) }
    fun setPressureMode(mode: PressureMode) = run { settings.setPressureMode(mode) }
    fun resetReference() = run { settings.setPressureReference(null) }

    /** Converts the typed value from the active unit before saving it. */
    fun setReference(text: String, onSaved: () -> Unit) = run {
        // Accepts a comma decimal: " 1013,25 " becomes 1013.25, while non-numeric text gives null
        // and a ReferenceInvalid error.
        val entered = text.replace(',', '.').trim().toDoubleOrNull()
        try {
            // Entered in the active display unit; stored canonically in hPa.
            if (entered == null) throw DomainException(DomainError.ReferenceInvalid)
            // Divides by the active unit's perHpa to get hPa, e.g. an entry of 30 with a perHpa of
            // 0.03 stores 1000; display.value is whatever the shared flow last held, or
            // DisplaySettings() if it has not yet been collected.
            settings.setPressureReference(entered / display.value.pressureUnit.perHpa)
            _referenceError.value = null
            onSaved()
        } catch (error: DomainException) {
            // Only DomainException lands here; other exceptions reach run's Failed message, and
            // onSaved is not called in either case.
            _referenceError.value = error.error
        }
    }

    fun clearReferenceError() {
        _referenceError.update { null }
    }

    fun createBackup() = run {
        // Strips dashes and colons and turns the space into a dash, so text shaped like
        // "YYYY-MM-DD HH:MM" becomes "YYYYMMDD-HHMM" in the file name.
        val stamp = formatDateTime(Clock.System.now().toEpochMilliseconds())
            .replace("-", "").replace(":", "").replace(' ', '-')
        val sharer = platform.sharer
        val bytes = backup.create().encodeToByteArray()
        sharer.shareFile("pressuretag-backup-$stamp.json", "application/json", bytes)
    }

    fun pickBackup() = run {
        // A null result means no file was chosen, and state stays unchanged.
        val bytes = platform.filePicker.pickFile() ?: return@run
        val text = bytes.decodeToString()
        // An invalid backup sets pendingRestore to null and shows BackupInvalid; other exceptions
        // leave it unchanged and report Failed.
        _pendingRestore.value = try {
            PendingRestore(text, backup.summarize(text))
        } catch (_: InvalidBackupException) {
            _message.value = SettingsMessage.BackupInvalid
            null
        }
    }

    fun confirmRestore() = run {
        val pending = _pendingRestore.value ?: return@run
        // Cleared before restoring, so the confirmation is used up even if restore throws.
        _pendingRestore.value = null
        backup.restore(pending.text)
        // Refresh the editable text field from the db after restore.
        _operatorName.value = settings.observeOperatorName().first()
        _message.value = SettingsMessage.Restored
    }

    fun cancelRestore() {
        _pendingRestore.update { null }
    }

    fun messageShown() {
        // Clearing lets a later equal message show again, since StateFlow does not re-emit a value
        // equal to the current one.
        _message.update { null }
    }

    /**
     * Shadows the standard run inside this class, so each run { } here launches a coroutine and
     * returns at once; cancellation is rethrown rather than reported as a failure.
     */
    private fun run(block: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _message.value = SettingsMessage.Failed(e)
            }
        }
    }
}
