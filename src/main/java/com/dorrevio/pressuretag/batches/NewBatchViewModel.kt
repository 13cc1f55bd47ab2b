/*
 * Backs a form that creates a batch under one mold. On construction it reads the mold once and
 * fills in its name, code, a previewed batch code and the stored operator name, or sets NotFound
 * if the mold is absent. Callers edit the form through update and then call create. Create saves
 * the batch, stores the operator name if none is stored, and publishes either the new id or the
 * domain error.
 */
package com.dorrevio.pressuretag.batches

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrevio.pressuretag.domain.BatchRepository
import com.dorrevio.pressuretag.domain.DomainError
import com.dorrevio.pressuretag.domain.DomainException
import com.dorrevio.pressuretag.domain.MoldRepository
import com.dorrevio.pressuretag.domain.SettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NewBatchViewModel(
    private val moldId: String,
    molds: MoldRepository,
    private val batches: BatchRepository,
    private val settings: SettingsRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(NewBatchForm())
    val state: StateFlow<NewBatchForm> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // first() takes a single snapshot, so later changes to the mold do not refresh the
            // form.
            val mold = molds.observeMold(moldId).first()
            if (mold == null) {
                _state.update { it.copy(loaded = true, error = DomainError.NotFound) }
                return@launch
            }
            // The default operator is the last one remembered.
            _state.update {
                it.copy(
                    loaded = true,
                    moldName = mold.name,
                    moldCode = mold.code,
                    batchCode = batches.previewNextCode(moldId),
                    operator = settings.observeOperatorName().first(),
                )
            }
        }
    }

    fun update(transform: (NewBatchForm) -> NewBatchForm) {
        // The error is cleared after transform runs, so any edit dismisses the last failure.
        _state.update { transform(it).copy(error = null) }
    }

    fun create() {
        // The form is captured before launching, so edits made while saving are not sent.
        val form = _state.value
        // saving stays true until the launched save ends, so repeated taps create only one batch.
        if (form.saving) return
        _state.update { it.copy(saving = true) }
        viewModelScope.launch {
            try {
                val id = batches.create(moldId, form.product, form.operator, form.notes)
                // The operator is remembered ONLY from a confirmed choice,
                // and only if none is saved yet.
                if (settings.observeOperatorName().first().isBlank()) {
                    settings.setOperatorName(form.operator)
                }
                _state.update { it.copy(saving = false, createdId = id) }
            } catch (e: DomainException) {
                _state.update { it.copy(saving = false, error = e.error) }
            }
        }
    }
}
