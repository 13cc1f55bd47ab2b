/*
 * Runs one request against a connected tag and returns everything it learned together with a timed
 * log. `run` is the only entry point. It first reads system info, and the `St25dv` registers only
 * when `St25dv.isSt` accepts the UID. It then dispatches to exactly one of the memory read, watch,
 * mailbox or raw helpers. `attempt` wraps each tag call so that a failure becomes a log line and a
 * null, while cancellation is rethrown. The log and the start mark are shared by every step, so
 * one instance serves one run.
 */
package com.dorrevio.pressuretag.nfc

import java.util.concurrent.CancellationException
import kotlin.time.TimeSource
import kotlinx.coroutines.delay

/**
 * Runs one operation on an already-connected tag and keeps a log.
 *
 * Everything is best effort - a failed read is written to the log instead of
 * stopping the run.
 */
class TagInspector(
    private val tag: Iso15693Tag,
    private val onProgress: (String) -> Unit = {},
    timeSource: TimeSource = TimeSource.Monotonic,
) {
    // Log timestamps and `durationMs` count from construction, not from the `run` call, so any gap
    // before `run` is included.
    private val start = timeSource.markNow()
    // `run` returns a `toList` copy, so later appends do not show up in an already returned
    // result.
    private val log = mutableListOf<LogLine>()

    private fun elapsedMs(): Long = start.elapsedNow().inWholeMilliseconds

    // Writes to the log only, without the progress callback; used for failures and detail lines.
    private fun log(message: String) {
        log += LogLine(elapsedMs(), message)
    }

    // Step headings go both to the log and to the caller's callback.
    private fun progress(message: String) {
        log(message)
        onProgress(message)
    }

    /** Runs a read and on any error logs a line and returns null. */
    private suspend fun <T> attempt(label: String, block: suspend () -> T): T? =
        try {
            block()
        } catch (e: CancellationException) {
            // This catch comes before `Exception`, so cancelling the coroutine, for example during
            // `delay` in `watch`, is not logged as a failed read.
            throw e // cancellation must propagate
        } catch (e: Exception) {
            // A failure with no message is logged as "failed: null".
            log("$label failed: ${e.message}")
            null
        }

    suspend fun run(request: InspectorRequest): InspectionResult {
        log("Connected to ${Hex.encode(tag.uid)}")

        // Null when both info commands fail; the later helpers then use their defaults.
        val systemInfo = readSystemInfo()
        val isSt = St25dv.isSt(tag.uid)
        // For non-ST tags both values stay null and no register command is sent.
        val ehCtrl = if (isSt) attempt("Read EH_CTRL_Dyn") { tag.st25dvReadDynamicRegister(2) } else null
        val ehMode = if (isSt) attempt("Read EH_MODE") { tag.st25dvReadConfiguration(2) } else null

        val summary = TagSummary(
            uid = tag.uid,
            systemInfo = systemInfo,
            icName = St25dv.icName(systemInfo?.icReference, systemInfo?.blockCount),
            energyHarvesting = ehCtrl,
            ehMode = ehMode,
        )

        var snapshots = emptyList<Snapshot>()
        var memory: MemoryDump? = null
        var ndef: NdefMessageInfo? = null
        var mailbox: MailboxInfo? = null
        var raw: RawExchange? = null

        // Only one branch runs, and the other outputs keep their empty or null defaults. The
        // result therefore holds only the requested part.
        when (request) {
            is InspectorRequest.ReadMemory -> {
                memory = readMemory(systemInfo, request.maxBlocks)
                ndef = memory?.let { Ndef.parseFromMemory(it.bytes) }
            }
            is InspectorRequest.Watch -> snapshots = watch(systemInfo, request)
            InspectorRequest.Mailbox -> mailbox = readMailbox()
            is InspectorRequest.Raw -> raw = sendRaw(request.frame)
        }

        // Try the board format on whatever bytes we got. Works even if
        // NDEF parsing above fails on the same dump.
        val record = (memory?.bytes ?: snapshots.lastOrNull()?.bytes)?.let(BoardRecord::parse)
        record?.let { log("Board record: ${it.describe()}") }

        progress("Done")
        return InspectionResult(
            request = request,
            tag = summary,
            memory = memory,
            ndef = ndef,
            mailbox = mailbox,
            snapshots = snapshots,
            raw = raw,
            boardRecord = record,
            log = log.toList(),
            durationMs = elapsedMs(),
        )
    }

    /** Falls back to the extended command when the block count is unknown or 256 or more. */
    private suspend fun readSystemInfo(): SystemInfo? {
        progress("Reading tag info")
        val basic = attempt("Get System Info") { tag.getSystemInfo() }
        // Example: `blockCount` 64 returns at once. A count of 256 or more, a null count, or a
        // failed read tries the extended command. If that also fails, `basic` is returned, and it
        // may be null.
        if (basic?.blockCount != null && basic.blockCount < 256) return basic
        val extended = attempt("Extended Get System Info") { tag.getExtendedSystemInfo() }
        return extended ?: basic
    }

    /** How many blocks to read: the full tag, or what the caller asked for. */
    private fun blocksToRead(systemInfo: SystemInfo?, requested: Int?): Int {
        val tagSize = systemInfo?.blockCount
        // Examples: requested null with a tag of 80 gives 80; both unknown gives 64; requested 100
        // with a tag of 80 gives 80; requested 100 with an unknown size gives 100.
        return when {
            requested == null -> tagSize ?: DEFAULT_BLOCKS
            tagSize == null -> requested
            else -> minOf(requested, tagSize)
        }
    }

    // A count of exactly 256 still uses the plain read command.
    private fun needsExtended(systemInfo: SystemInfo?, count: Int): Boolean =
        (systemInfo?.blockCount ?: 0) > 256 || count > 256

    /** Reads a span that may be bigger than one command allows. */
    private suspend fun readMemory(systemInfo: SystemInfo?, maxBlocks: Int?): MemoryDump? {
        val count = blocksToRead(systemInfo, maxBlocks)
        val extended = needsExtended(systemInfo, count)
        var collected = ByteArray(0)
        var done = 0
        // Example: a count of 40 reads chunks of 16, 16 and 8 starting at blocks 0, 16 and 32.
        while (done < count) {
            val chunk = minOf(CHUNK_BLOCKS, count - done)
            progress("Reading blocks $done–${done + chunk - 1} of $count")
            val bytes = attempt("Read blocks $done–${done + chunk - 1}") {
                tag.readBlocks(done, chunk, extended)
            } ?: break
            collected += bytes
            done += chunk
        }
        // This happens when the first chunk fails or when the count is 0.
        if (collected.isEmpty()) return null
        return MemoryDump(
            startBlock = 0,
            blockSize = systemInfo?.blockSize ?: DEFAULT_BLOCK_SIZE,
            bytes = collected,
            totalBlocks = systemInfo?.blockCount,
        )
    }

    private suspend fun watch(
        systemInfo: SystemInfo?,
        request: InspectorRequest.Watch,
    ): List<Snapshot> {
        val count = blocksToRead(systemInfo, request.blocks)
        val extended = needsExtended(systemInfo, count)
        val snapshots = mutableListOf<Snapshot>()

        // A failed write is only logged, and the watch goes on.
        if (request.enableEnergyHarvesting) {
            progress("Turning on energy harvesting")
            // EH_CTRL_Dyn register, EH_EN bit
            attempt("Write EH_EN") {
                tag.st25dvWriteDynamicRegister(2, 1)
            }
        }

        // The loop checks the deadline only at the top of each tick, so a tick that starts just
        // before the deadline still does its reads and its delay.
        val deadline = elapsedMs() + request.durationMs
        var previous: ByteArray? = null
        var prevEhCtrl: Int? = null
        var consecutiveFailures = 0
        progress("Watching $count blocks for ${request.durationMs} ms")

        while (elapsedMs() < deadline) {
            val at = elapsedMs()

            if (request.enableEnergyHarvesting) {
                val ehCtrl = attempt("Read EH_CTRL_Dyn") {
                    tag.st25dvReadDynamicRegister(2)
                }
                // The log line is written only when the register value changes. The rewrite below,
                // however, happens on every tick in which EH_EN reads 0.
                if (ehCtrl != null && ehCtrl != prevEhCtrl) {
                    log("EH_CTRL_Dyn ${St25dv.describeEhCtrl(ehCtrl)}")
                    if ((ehCtrl and 1) == 0) {
                        log("EH_EN dropped (field too weak?), turning it back on")
                    }
                    prevEhCtrl = ehCtrl
                }
                if (ehCtrl != null && (ehCtrl and 1) == 0) {
                    // Turn harvesting back on when EH_EN has dropped.
                    attempt("Write EH_EN") {
                        tag.st25dvWriteDynamicRegister(2, 1)
                    }
                }
            }

            // A failed read is written to the log (attempt does that) and we
            // try again on the next tick; too many failures in a row stop the watch.
            val bytes = attempt("Read at +$at ms") {
                // Unlike `readMemory`, any failed chunk discards the whole tick. A snapshot is
                // therefore either complete or absent.
                var collected = ByteArray(0)
                var done = 0
                while (done < count) {
                    val chunk = minOf(CHUNK_BLOCKS, count - done)
                    collected += tag.readBlocks(done, chunk, extended)
                    done += chunk
                }
                collected
            }
            // Only failures in a row count, because a success resets the counter. The sequence
            // fail, fail, success, fail keeps watching.
            if (bytes == null) {
                consecutiveFailures++
                if (consecutiveFailures >= MAX_WATCH_FAILURES) {
                    log("Stopped watching after $consecutiveFailures failed reads in a row")
                    break
                }
            } else {
                consecutiveFailures = 0
                // A snapshot is kept for the first read and for each change; identical reads are
                // skipped.
                if (previous == null || !bytes.contentEquals(previous)) {
                    // Example: previous [1,2,3] and new [1,9,3,4] give changed {1,3}. Index 3
                    // counts because it lies beyond the previous size.
                    val changed = if (previous == null) emptySet()
                    else bytes.indices
                        .filter { it >= previous!!.size || previous!![it] != bytes[it] }
                        .toSet()
                    snapshots += Snapshot(at, bytes, changed)
                    progress(
                        if (previous == null) "First read at +$at ms"
                        else "Change at +$at ms (${changed.size} bytes)",
                    )
                }
                previous = bytes
            }
            // The wait follows each tick's reads, so the real period is `intervalMs` plus the read
            // time.
            delay(request.intervalMs)
        }
        log("Watch finished: ${snapshots.size} different snapshots")
        return snapshots
    }

    private suspend fun readMailbox(): MailboxInfo {
        progress("Reading mailbox")
        // MB_CTRL_Dyn register
        val ctrl = attempt("Read MB_CTRL_Dyn") {
            tag.st25dvReadDynamicRegister(13)
        }
        // A failed control read (null) skips both checks, and the message is still attempted.
        if (ctrl != null && !St25dv.mailboxEnabled(ctrl)) {
            log("Mailbox is disabled (MB_EN = 0)")
            return MailboxInfo(ctrl, null)
        }
        if (ctrl != null && !St25dv.mailboxHasMessage(ctrl)) {
            log("Mailbox has no message")
            return MailboxInfo(ctrl, null)
        }
        val length = attempt("Read message length") { tag.st25dvReadMailboxLength() }
        // `data` is null when either the length read or the message read fails.
        val data = length?.let { attempt("Read message") { tag.st25dvReadMailbox(it) } }
        return MailboxInfo(ctrl, data)
    }

    private suspend fun sendRaw(frame: ByteArray): RawExchange {
        progress("Sending ${Hex.encode(frame)}")
        // This does not use `attempt`, so that the error text can be kept in the result; `error`
        // is null on success.
        return try {
            RawExchange(frame, tag.transceive(frame), null)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log("Raw command failed: ${e.message}")
            // "Failed" replaces an exception that has no message.
            RawExchange(frame, response = null, error = e.message ?: "Failed")
        }
    }

    private companion object {
        /** Blocks per read command. */
        const val CHUNK_BLOCKS = 16

        /** Blocks read when the tag's size is unknown. */
        const val DEFAULT_BLOCKS = 64

        /** Block size used when the tag doesn't report one. */
        const val DEFAULT_BLOCK_SIZE = 4

        /** Failed reads in a row that end a watch. */
        const val MAX_WATCH_FAILURES = 3
    }
}
