/*
 * Bundles everything one inspection gathered; only the request, tag, snapshots, log and duration
 * are always present.
 */
package com.dorrevio.pressuretag.nfc

class InspectionResult internal constructor(
    val request: InspectorRequest,
    val tag: TagSummary,
    val memory: MemoryDump?,
    val ndef: NdefMessageInfo?,
    val mailbox: MailboxInfo?,
    val snapshots: List<Snapshot>,
    val raw: RawExchange?,
    val boardRecord: BoardRecord?,
    val log: List<LogLine>,
    val durationMs: Long,
)
