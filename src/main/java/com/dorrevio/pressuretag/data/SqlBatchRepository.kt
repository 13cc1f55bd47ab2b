/*
 * Stores and reads production batches through SQLDelight queries and turns each database row into
 * a domain Batch. The observe methods return flows that re-run their query and emit a freshly
 * mapped list whenever the underlying tables change. Writes run on the injected coroutine context
 * and reject bad input by calling fail with a DomainError. Creation and reopening run inside
 * transactions: creation copies the mold's fields and gives the batch a date-based code, and
 * reopening checks each active point's tag against open boards before clearing the close time.
 */
package com.dorrevio.pressuretag.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOneOrNull
import com.dorrevio.pressuretag.data.db.BatchQueries
import com.dorrevio.pressuretag.data.db.Batch_summary
import com.dorrevio.pressuretag.data.db.PressureTagDatabase
import com.dorrevio.pressuretag.domain.AppClock
import com.dorrevio.pressuretag.domain.Batch
import com.dorrevio.pressuretag.domain.BatchCodes
import com.dorrevio.pressuretag.domain.BatchRepository
import com.dorrevio.pressuretag.domain.BoardConflict
import com.dorrevio.pressuretag.domain.DomainError
import com.dorrevio.pressuretag.domain.MoldSnapshot
import com.dorrevio.pressuretag.domain.ReopenResult
import com.dorrevio.pressuretag.domain.fail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlin.coroutines.CoroutineContext
import kotlin.time.Instant

/**
 * timeZone and newId are functions, so the zone is read again for every code computation and every
 * create call asks newId for a new id.
 */
class SqlBatchRepository(
    private val db: PressureTagDatabase,
    private val clock: AppClock,
    private val timeZone: () -> TimeZone,
    private val newId: () -> String,
    private val context: CoroutineContext,
) : BatchRepository {

    private val queries: BatchQueries = db.batchQueries

    override fun observeAllBatches(): Flow<List<Batch>> =
        queries.selectAll().asFlow().mapToList(context).toBatches()

    override fun observeOpenBatches(): Flow<List<Batch>> =
        queries.selectOpen().asFlow().mapToList(context).toBatches()

    override fun observeBatchesForMold(moldId: String): Flow<List<Batch>> =
        queries.selectForMold(moldId).asFlow().mapToList(context).toBatches()

    override fun observeBatch(id: String): Flow<Batch?> =
        queries.selectById(id).asFlow().mapToOneOrNull(context).mapNullable { it.toBatch() }

    /**
     * The lookup and code computation run outside any transaction, so the code shown can differ
     * from the one create later assigns if another batch takes that code first or the date changes
     * in between.
     */
    override suspend fun previewNextCode(moldId: String): String = withContext(context) {
        val mold = db.moldQueries.selectById(moldId).executeAsOneOrNull()
            ?: fail(DomainError.NotFound)
        nextCode(mold.code)
    }

    override suspend fun create(
        moldId: String,
        product: String,
        operatorName: String,
        notes: String,
    ): String = withContext(context) {
        val cleanOperator = operatorName.trim()
        if (cleanOperator.isEmpty()) fail(DomainError.OperatorRequired)
        // The id is generated before the transaction so it can be returned once the transaction
        // completes.
        val id = newId()
        // Because fail does not return, a missing or archived mold leaves the transaction before
        // anything is inserted. The code lookup inside nextCode also runs in this transaction,
        // together with the insert.
        db.transaction {
            val mold = db.moldQueries.selectById(moldId).executeAsOneOrNull()
                ?: fail(DomainError.NotFound)
            // archived is stored as a Long, and any nonzero value counts as archived.
            if (mold.archived != 0L) fail(DomainError.MoldArchived)
            // The batch keeps a snapshot of the mold's fields at creation time.
            val now = clock.nowMillis()
            queries.insert(
                id = id,
                code = nextCode(mold.code),
                mold_id = mold.id,
                mold_name = mold.name,
                mold_code = mold.code,
                mold_material = mold.material,
                mold_cavity_count = mold.cavity_count,
                mold_description = mold.description,
                product = product.trim(),
                operator_name = cleanOperator,
                notes = notes.trim(),
                created_at = now,
                updated_at = now,
            )
        }
        id
    }

    override suspend fun updateDetails(
        id: String,
        product: String,
        operatorName: String,
        notes: String,
    ): Unit = withContext(context) {
        val cleanOperator = operatorName.trim()
        if (cleanOperator.isEmpty()) fail(DomainError.OperatorRequired)
        // This check makes an unknown id fail with NotFound instead of the update silently
        // matching no rows.
        queries.selectById(id).executeAsOneOrNull() ?: fail(DomainError.NotFound)
        queries.updateDetails(
            product = product.trim(),
            operatorName = cleanOperator,
            notes = notes.trim(),
            updatedAt = clock.nowMillis(),
            id = id,
        )
    }

    override suspend fun close(id: String) = withContext(context) {
        val batch = queries.selectById(id).executeAsOneOrNull() ?: fail(DomainError.NotFound)
        // Closing a batch that is already closed changes nothing, so its original closed_at and
        // updated_at are kept.
        if (batch.closed_at == null) {
            val now = clock.nowMillis()
            queries.setClosedAt(closedAt = now, updatedAt = now, id = id)
        }
    }

    override suspend fun reopen(id: String, removeConflictingPoints: Boolean): ReopenResult =
        withContext(context) {
            db.transactionWithResult {
                val batch = queries.selectById(id).executeAsOneOrNull()
                    ?: fail(DomainError.NotFound)
                // A batch that is already open counts as successfully reopened, and no points are
                // checked or changed.
                if (batch.closed_at == null) return@transactionWithResult ReopenResult.Reopened

                // A point conflicts when its tag is already in use on an open board.
                val points = db.measurementPointQueries.selectActiveForBatch(id).executeAsList()
                // One tag lookup runs per active point. For example, three points where only one
                // tag is found on an open board give a single BoardConflict.
                val conflicts = points.mapNotNull { point ->
                    val other = db.measurementPointQueries.selectOpenByTag(point.tag_uid)
                        .executeAsOneOrNull()
                    other?.let {
                        BoardConflict(
                            pointId = point.id,
                            pointLabel = point.label,
                            tagUid = point.tag_uid,
                            otherBatchCode = it.batch_code,
                            otherPointLabel = it.label,
                        )
                    }
                }
                // Without permission to remove points, the result lists the conflicts and the
                // batch stays closed with no rows changed.
                if (conflicts.isNotEmpty() && !removeConflictingPoints) {
                    return@transactionWithResult ReopenResult.Conflicts(conflicts)
                }
                val now = clock.nowMillis()
                // With permission, each conflicting point is marked removed using the same
                // timestamp that the reopen writes to updated_at.
                conflicts.forEach { c -> db.measurementPointQueries.setRemovedAt(now, c.pointId) }
                queries.setClosedAt(closedAt = null, updatedAt = now, id = id)
                ReopenResult.Reopened
            }
        }

    /**
     * Next batch code for the mold, based on today's date in the configured time zone
     * and the codes already using that prefix.
     */
    private fun nextCode(moldCode: String): String {
        // The date comes from the clock in the configured zone, so near midnight two zones can
        // give different dates and therefore different prefixes.
        val date = Instant.fromEpochMilliseconds(clock.nowMillis())
            .toLocalDateTime(timeZone())
            .date
        val prefix = BatchCodes.prefix(moldCode, date)
        return BatchCodes.next(prefix, queries.selectCodesWithPrefix(prefix).executeAsList())
    }
}

private fun Flow<List<Batch_summary>>.toBatches(): Flow<List<Batch>> =
    mapList { it.toBatch() }

/**
 * The mold fields come from the copy stored on the batch row, not from the current mold row, and
 * cavity count stays null when none was recorded.
 */
private fun Batch_summary.toBatch(): Batch = Batch(
    id = id,
    code = code,
    moldId = mold_id,
    mold = MoldSnapshot(
        name = mold_name,
        code = mold_code,
        material = mold_material,
        cavityCount = mold_cavity_count?.toInt(),
        description = mold_description,
    ),
    product = product,
    operatorName = operator_name,
    notes = notes,
    createdAt = created_at,
    closedAt = closed_at,
    // The counts come back from SQL as Long.
    pointCount = point_count.toInt(),
    scanCount = scan_count.toInt(),
    lastScanAt = last_scan_at,
)
