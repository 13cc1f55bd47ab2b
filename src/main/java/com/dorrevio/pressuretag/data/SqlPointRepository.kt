/*
 * Stores and reads measurement points through SQLDelight, with every read exposed as a live Flow
 * that re-emits when the query's tables change and each row mapped by toPoint. All queries and
 * suspend writes run on the injected coroutine context. addPoint checks everything inside one
 * transaction: the batch must exist and be unclosed, the normalized tag must not belong to any
 * open point, and the label must be non-empty and unique among active labels. The point then takes
 * the next position. Removal only stamps removed_at, so removed rows still show up in label
 * queries.
 */
package com.dorrevio.pressuretag.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOneOrNull
import com.dorrevio.pressuretag.data.db.Point_summary
import com.dorrevio.pressuretag.data.db.PressureTagDatabase
import com.dorrevio.pressuretag.domain.AppClock
import com.dorrevio.pressuretag.domain.DomainError
import com.dorrevio.pressuretag.domain.MeasurementPoint
import com.dorrevio.pressuretag.domain.PointLabels
import com.dorrevio.pressuretag.domain.PointRepository
import com.dorrevio.pressuretag.domain.TagUids
import com.dorrevio.pressuretag.domain.fail
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class SqlPointRepository(
    private val db: PressureTagDatabase,
    private val clock: AppClock,
    private val newId: () -> String,
    private val context: CoroutineContext,
) : PointRepository {

    private val queries = db.measurementPointQueries

    override fun observePoints(batchId: String): Flow<List<MeasurementPoint>> =
        queries.selectActiveForBatch(batchId)
            .asFlow()
            .mapToList(context)
            .mapList { it.toPoint() }

    override fun observePoint(id: String): Flow<MeasurementPoint?> =
        queries.selectById(id)
            .asFlow()
            .mapToOneOrNull(context)
            .mapNullable { it.toPoint() }

    override suspend fun addPoint(
        batchId: String,
        tagUid: String,
        label: String?,
    ): String = withContext(context) {
        val normalizedUid = TagUids.normalize(tagUid)
        // The id is drawn before the transaction so it can be returned once the insert commits.
        val id = newId()
        db.transaction {
            val batch = db.batchQueries.selectById(batchId).executeAsOneOrNull()
                ?: fail(DomainError.NotFound)
            if (batch.closed_at != null) fail(DomainError.BatchClosed)

            // fail inside let ends the call, so the other-batch error is raised only when the
            // holder's batch differs.
            queries.selectOpenByTag(normalizedUid).executeAsOneOrNull()?.let { holder ->
                if (holder.batch_id == batchId) {
                    fail(DomainError.BoardAlreadyInBatch(holder.label))
                }
                fail(DomainError.BoardInOtherOpenBatch(holder.batch_code, holder.label))
            }

            val allLabels = queries.selectLabels(batchId).executeAsList()
            // An explicit label is trimmed, so a blank one becomes empty and is rejected. A
            // generated label is computed from all labels, removed ones included. The uniqueness
            // check below uses only active labels.
            val resolvedLabel = label?.trim() ?: PointLabels.next(allLabels.map { it.label })
            val activeLabels = allLabels.filter { it.removed_at == null }.map { it.label }
            checkLabel(resolvedLabel, activeLabels)

            // An empty batch yields null, so the first point gets position 1; with a max of 3 the
            // new point gets 4.
            val maxPosition = queries.selectMaxPosition(batchId).executeAsOneOrNull()?.max_position ?: 0L
            queries.insert(
                id = id,
                batch_id = batchId,
                tag_uid = normalizedUid,
                label = resolvedLabel,
                position = maxPosition + 1,
                added_at = clock.nowMillis(),
            )
        }
        id
    }

    override suspend fun rename(id: String, label: String): Unit = withContext(context) {
        val current = queries.selectById(id).executeAsOneOrNull() ?: fail(DomainError.NotFound)
        val trimmed = label.trim()
        // The point's own current label is left out, so renaming "A1" to "a1" passes the check.
        val activeOthers = queries.selectLabels(current.batch_id).executeAsList()
            .filter { it.removed_at == null && it.label != current.label }
            .map { it.label }
        checkLabel(trimmed, activeOthers)
        queries.rename(trimmed, id)
    }

    override suspend fun updateNotes(id: String, notes: String): Unit = withContext(context) {
        queries.updateNotes(notes.trim(), id)
    }

    override suspend fun remove(id: String): Unit = withContext(context) {
        queries.setRemovedAt(clock.nowMillis(), id)
    }

    override suspend fun findOpenPointByTag(tagUid: String): MeasurementPoint? =
        withContext(context) {
            queries.selectOpenByTag(TagUids.normalize(tagUid)).executeAsOneOrNull()?.toPoint()
        }

    /**
     * Matching ignores case, so "p1" is rejected while an active "P1" exists.
     */
    private fun checkLabel(label: String, activeLabels: List<String>) {
        if (label.isEmpty()) fail(DomainError.PointLabelRequired)
        if (activeLabels.any { it.equals(label, ignoreCase = true) }) {
            fail(DomainError.PointLabelTaken(label))
        }
    }
}

/**
 * A null batch_closed_at marks the batch open, and the Long counters are narrowed to Int.
 */
internal fun Point_summary.toPoint(): MeasurementPoint = MeasurementPoint(
    id = id,
    batchId = batch_id,
    batchCode = batch_code,
    batchOpen = batch_closed_at == null,
    tagUid = tag_uid,
    label = label,
    position = position.toInt(),
    notes = notes,
    addedAt = added_at,
    removedAt = removed_at,
    scanCount = scan_count.toInt(),
    lastScanAt = last_scan_at,
)
