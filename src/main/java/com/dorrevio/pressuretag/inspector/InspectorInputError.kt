/*
 * Names each inspector input that can fail validation and pairs it with a Compose string resource.
 * InspectorUiState keeps at most one in its nullable inputError field.
 */
package com.dorrevio.pressuretag.inspector

import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.inspector_error_blocks
import com.dorrevio.pressuretag.resources.inspector_error_interval
import com.dorrevio.pressuretag.resources.inspector_error_raw
import com.dorrevio.pressuretag.resources.inspector_error_seconds

import org.jetbrains.compose.resources.StringResource

/** Which inspector input failed validation, with the string resource describing it. */
enum class InspectorInputError(val message: StringResource) {
    /**
     * Messages are looked up through each constant's own resource, so renaming a constant leaves
     * the shown text unchanged.
     */
    Blocks(Res.string.inspector_error_blocks),
    Seconds(Res.string.inspector_error_seconds),
    Interval(Res.string.inspector_error_interval),
    RawFrame(Res.string.inspector_error_raw)
}
