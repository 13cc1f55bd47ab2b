/*
 * Lists the four kinds of read one tap can do, each paired with a Compose string resource used as
 * its label. InspectorUiState starts in Memory unless another mode is given.
 */
package com.dorrevio.pressuretag.inspector

import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.inspector_mode_mailbox
import com.dorrevio.pressuretag.resources.inspector_mode_memory
import com.dorrevio.pressuretag.resources.inspector_mode_raw
import com.dorrevio.pressuretag.resources.inspector_mode_watch

import org.jetbrains.compose.resources.StringResource

/** What one tap reads. */
enum class InspectorMode(val label: StringResource) {
    Memory(Res.string.inspector_mode_memory),
    Watch(Res.string.inspector_mode_watch),
    Mailbox(Res.string.inspector_mode_mailbox),
    Raw(Res.string.inspector_mode_raw)
}
