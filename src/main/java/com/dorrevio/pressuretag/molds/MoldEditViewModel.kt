/*
 * Holds the state of the mold create-or-edit form and turns it into a repository save. A null mold
 * id starts a blank, already loaded form. A non-null id loads the mold once and fills the form
 * from it. Every edit goes through update, which clears any shown error. Save checks the cavity
 * text, builds a draft, and then creates or updates the mold.
 */
package com.dorrevio.pressuretag.molds

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrevio.pressuretag.domain.DomainError
import com.dorrevio.pressuretag.domain.DomainException
import com.dorrevio.pressuretag.domain.MoldDraft
import com.dorrevio.pressuretag.domain.MoldField
import com.dorrevio.pressuretag.domain.MoldRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** ViewModel for creating/editing molds. */
class MoldEditViewModel(
    private val moldId: String?,
    private val molds: MoldRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(MoldForm(loaded = moldId == null))
    val state: StateFlow<MoldForm> = _state.asStateFlow()

    init {
        moldId?.let { id ->
            viewModelScope.launch {
                // Only the first emitted value is read, so later repository changes don't refresh
                // the form; the loaded mold replaces the whole form, including any edits made
                // before it arrived.
                val mold = molds.observeMold(id).first()
                _state.update {
                    if (mold == null) {
                        it.copy(loaded = true, error = DomainError.NotFound)
                    } else {
                        MoldForm(
                            loaded = true,
                            name = mold.name,
                            code = mold.code,
                            material = mold.material,
                            cavities = mold.cavityCount?.toString().orEmpty(),
                            description = mold.description,
                            fields = mold.fields,
                        )
                    }
                }
            }
        }
    }

    fun update(transform: (MoldForm) -> MoldForm) {
        // Clearing the error on every edit hides a failure message as soon as the user changes
        // anything.
        _state.update { transform(it).copy(error = null) }
    }

    fun addField() = update { it.copy(fields = it.fields + MoldField("", "")) }

    fun setField(index: Int, field: MoldField) = update {
        // The index must be within the list, since the list's set throws otherwise.
        it.copy(fields = it.fields.toMutableList().also { list -> list[index] = field })
    }

    fun removeField(index: Int) = update {
        it.copy(fields = it.fields.filterIndexed { i, _ -> i != index })
    }

    fun save() {
        val current = _state.value
        // Ignores repeat taps while a save is in progress.
        if (current.saving) return
        val cavities = current.cavities.trim()
        // Blank text means no cavity count; for example, "3" gives 3, while "3x" gives null and is
        // rejected below.
        val cavityNum = if (cavities.isEmpty()) null else cavities.toIntOrNull()
        if (cavities.isNotEmpty() && cavityNum == null) {
            _state.update { it.copy(error = DomainError.CavityCountInvalid) }
            return
        }
        val draft = MoldDraft(
            name = current.name,
            code = current.code,
            description = current.description,
            material = current.material,
            cavityCount = cavityNum,
            fields = current.fields,
        )
        // Set before launching, so a second save call made right away already sees saving and
        // returns.
        _state.update { it.copy(saving = true) }
        viewModelScope.launch {
            try {
                // Editing updates the existing id and reports it as savedId; creating reports the
                // id that create returns.
                val savedId = moldId?.also { id -> molds.update(id, draft) } ?: molds.create(draft)
                _state.update { it.copy(saving = false, savedId = savedId) }
            } catch (e: DomainException) {
                _state.update { it.copy(saving = false, error = e.error) }
            }
        }
    }
}
