/*
 * Turns an inspection result into a plain-text report, built top to bottom in a fixed section
 * order: request summary, tag, board record, memory, NDEF, mailbox, watch snapshots, raw exchange
 * and log. Each optional section is written only when its field is non-null, and each section
 * after the tag block is preceded by a blank line. Hex output comes from the Hex helpers, and
 * St25dv turns register values into text.
 */
package com.dorrevio.pressuretag.nfc

import com.dorrevio.pressuretag.nfc.Hex.dump
import com.dorrevio.pressuretag.nfc.Hex.encode
import com.dorrevio.pressuretag.nfc.Hex.intToHex

internal fun InspectorRequest.describe(): String = when (this) {
    is InspectorRequest.ReadMemory -> {
        // A null maxBlocks means the whole memory was requested.
        val size = maxBlocks?.let { "$it blocks" } ?: "all blocks"
        "Read memory ($size)"
    }
    is InspectorRequest.Watch ->
        "Watch $blocks blocks for $durationMs ms every $intervalMs ms" +
            if (enableEnergyHarvesting) ", energy harvesting on" else ""
    InspectorRequest.Mailbox -> "Read mailbox"
    is InspectorRequest.Raw -> "Raw command ${encode(frame)}"
}

/**
 * Converts the [InspectionResult] into a plain-text report
 * (log + hex dumps).
 */
internal fun InspectionResult.toReport(): String = buildString {
    appendLine("PressureTag NFC Inspector report")
    appendLine("Request: ${request.describe()}")
    appendLine("Duration: $durationMs ms")
    appendLine()

    appendLine("== Tag ==")
    appendLine("UID: ${encode(tag.uid)}")
    val info = tag.systemInfo
    if (info != null) {
        val ic = tag.icName ?: "unknown"
        val icRef = info.icReference?.let { " (IC ref 0x${intToHex(it)})" } ?: ""
        appendLine("IC: $ic$icRef")
        // The size line needs both values, since memoryBytes comes from their product.
        if (info.blockCount != null && info.blockSize != null) {
            appendLine("Memory: ${info.blockCount} blocks × ${info.blockSize} B = ${info.memoryBytes} B")
        }
        info.dsfid?.let { appendLine("DSFID: 0x${intToHex(it)}") }
        info.afi?.let { appendLine("AFI: 0x${intToHex(it)}") }
    } else {
        appendLine("System info: not available")
    }
    tag.energyHarvesting?.let { appendLine("EH_CTRL_Dyn: ${St25dv.describeEhCtrl(it)}") }
    tag.ehMode?.let { appendLine("EH_MODE: ${St25dv.describeEhMode(it)}") }

    boardRecord?.let {
        appendLine()
        appendLine("== Board record (draft decoder) ==")
        appendLine(it.describe())
        appendLine("Bytes 7–8: ${encode(it.unknown)}")
    }

    memory?.let {
        appendLine()
        appendLine("== Memory (${it.bytes.size} B from block ${it.startBlock}) ==")
        // Dump addresses are absolute: starting at block 4 with 4-byte blocks, the first row reads
        // 0010.
        appendLine(dump(it.bytes, startAddress = it.startBlock * it.blockSize))
    }

    ndef?.let {
        appendLine()
        appendLine("== NDEF ==")
        it.error?.let { error -> appendLine(error) }
        // This line is written only when there is no error and no records, so a parse error is
        // never also reported as an empty message.
        if (it.error == null && it.records.isEmpty()) appendLine("Empty NDEF message")
        it.records.forEachIndexed { index, record ->
            appendLine("${index + 1}. ${record.describe()}")
            appendLine("   payload: ${encode(record.payload)}")
        }
    }

    mailbox?.let {
        appendLine()
        appendLine("== Mailbox ==")
        // A missing register and a value that describeMbCtrl cannot describe both print "not
        // read".
        val mb = it.control?.let { ctrl -> St25dv.describeMbCtrl(ctrl) ?: "not read" } ?: "not read"
        appendLine("MB_CTRL_Dyn: $mb")
        if (it.message != null) {
            appendLine("Message (${it.message.size} B):")
            appendLine(dump(it.message))
        } else {
            appendLine("Message: none")
        }
    }

    // This section depends on the request type, so a watch with no snapshots still prints a header
    // with a count of 0.
    if (request is InspectorRequest.Watch) {
        appendLine()
        appendLine("== Watch: ${snapshots.size} different snapshots ==")
        snapshots.forEach { snapshot ->
            val diff = when {
                // A snapshot with no changed bytes is treated as the first read.
                snapshot.changed.isEmpty() -> "first read"
                else -> "${snapshot.changed.size} bytes changed"
            }
            appendLine("+${snapshot.elapsedMs} ms ($diff)")
            appendLine(dump(snapshot.bytes))
        }
    }

    raw?.let {
        appendLine()
        appendLine("== Raw ==")
        appendLine("> ${encode(it.request)}")
        val out = it.response
        // With no response, the stored error is printed instead.
        if (out != null) {
            appendLine("< ${encode(out)}")
        } else {
            appendLine("< error: ${it.error}")
        }
    }

    appendLine()
    appendLine("== Log ==")
    log.forEach { line -> appendLine("+${line.elapsedMs} ms  ${line.text}") }
}
