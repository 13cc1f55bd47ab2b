/*
 * Turns the operator's mode choice and typed inputs into an inspection request, runs it against a
 * presented tag, and publishes everything through one StateFlow. Setters only edit state; scan
 * first validates the inputs, and invalid input is reported as inputError before any tag is
 * requested. A valid request runs in a single coroutine stored in scanJob, which cancel stops.
 * Progress callbacks from the inspector update the state and the session message together. The
 * outcome lands in result or error, and scanning is cleared once the coroutine ends.
 */
package com.dorrevio.pressuretag.inspector

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrevio.pressuretag.nfc.Hex
import com.dorrevio.pressuretag.nfc.InspectorRequest
import com.dorrevio.pressuretag.nfc.NfcScanner
import com.dorrevio.pressuretag.nfc.TagInspector
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Toolbox state machine. Holds the chosen mode, the in-progress inputs and the
 * last result. A scan is one coroutine owning the whole [NfcScanner.withTag]
 * lifetime — present the tag, read, drop it.
 */
class InspectorViewModel(private val scanner: NfcScanner) : ViewModel() {

    /**
     * Availability is read once here at construction; refreshAvailability is how later changes
     * reach the state.
     */
    private val _state = MutableStateFlow(InspectorUiState(availability = scanner.availability))
    val state: StateFlow<InspectorUiState> = _state.asStateFlow()

    /**
     * Holds the most recently launched scan so cancel can stop it; stays null until the first
     * scan.
     */
    private var scanJob: Job? = null

    /** Re-check NFC availability. */
    fun refreshAvailability() = _state.update { it.copy(availability = scanner.availability) }

    /**
     * Clears both input and scan errors so a message from the previous mode does not linger.
     */
    fun setMode(mode: InspectorMode) = _state.update { it.copy(mode = mode, inputError = null, error = null) }

    fun setBlockLimit(limit: BlockLimit) = _state.update { it.copy(blockLimit = limit) }

    /**
     * Non-digits are dropped, so "1a2" becomes "12"; an empty string is kept and rejected later by
     * validation.
     */
    fun setWatchBlocks(value: String) = _state.update { it.copy(watchBlocks = value.filter { c -> c.isDigit() }) }
    fun setWatchSeconds(value: String) = _state.update { it.copy(watchSeconds = value.filter { c -> c.isDigit() }) }
    fun setWatchInterval(value: String) = _state.update { it.copy(watchIntervalMs = value.filter { c -> c.isDigit() }) }
    fun setWatchEnergyHarvesting(value: Boolean) = _state.update { it.copy(watchEnergyHarvesting = value) }
    fun setRawFrame(value: String) = _state.update { it.copy(rawFrame = value) }

    /** Present the tag and run the selected action. No-op if a scan is already in progress. */
    fun scan(prompt: String) {
        val current = _state.value
        if (current.scanning) return
        // Validation runs before launch, so bad input never asks for a tag.
        val request = try {
            buildRequest(current)
        } catch (input: InvalidInput) {
            _state.update { it.copy(inputError = input.error, error = null) }
            return
        }

        scanJob = viewModelScope.launch {
            _state.update { it.copy(scanning = true, progress = prompt, inputError = null, error = null) }
            try {
                val result = scanner.withTag(prompt) { session ->
                    val inspector = TagInspector(session.tag, onProgress = { text ->
                        _state.update { it.copy(progress = text) }
                        session.setMessage(text)
                    })
                    // The inspector's return value becomes withTag's result and is stored as
                    // result below.
                    inspector.run(request)
                }
                _state.update { it.copy(result = result) }
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine really stops; only other failures
                // become a shown error.
                if (e is CancellationException) throw e
                // A failure with no message still sets error, as an empty string.
                _state.update { it.copy(error = e.message ?: "") }
            } finally {
                // Runs on success, failure and cancellation alike, so scanning is always reset.
                _state.update { it.copy(scanning = false, progress = null) }
            }
        }
    }

    /** Cancel an in-flight scan. */
    fun cancel() {
        scanJob?.cancel()
    }

    private fun buildRequest(s: InspectorUiState): InspectorRequest = when (s.mode) {
        InspectorMode.Memory -> InspectorRequest.ReadMemory(maxBlocks = s.blockLimit.blocks)

        InspectorMode.Watch -> {
            // Text that does not parse, or lies outside 1..256 (for example "300"), yields the
            // Blocks error.
            val blocks = s.watchBlocks.toIntOrNull()?.takeIf { it in 1..256 }
                ?: invalid(InspectorInputError.Blocks)
            val seconds = s.watchSeconds.toIntOrNull()?.takeIf { it in 1..50 }
                ?: invalid(InspectorInputError.Seconds)
            val interval = s.watchIntervalMs.toLongOrNull()?.takeIf { it in 0L..5000L }
                ?: invalid(InspectorInputError.Interval)
            InspectorRequest.Watch(
                blocks = blocks,
                durationMs = seconds * 1000L,
                intervalMs = interval,
                enableEnergyHarvesting = s.watchEnergyHarvesting,
            )
        }

        InspectorMode.Mailbox -> InspectorRequest.Mailbox

        InspectorMode.Raw -> {
            // A frame that fails to decode and one shorter than two bytes both yield the RawFrame
            // error.
            val bytes = runCatching { Hex.decode(s.rawFrame) }.getOrNull()?.takeIf { it.size >= 2 }
                ?: invalid(InspectorInputError.RawFrame)
            InspectorRequest.Raw(bytes)
        }
    }

    /**
     * Returning Nothing lets this sit on the right of an elvis operator in buildRequest.
     */
    private fun invalid(error: InspectorInputError): Nothing = throw InvalidInput(error)

    /** Bad operator input, carrying the [error] to show; not a tag failure. */
    private class InvalidInput(val error: InspectorInputError) : Exception()
}
