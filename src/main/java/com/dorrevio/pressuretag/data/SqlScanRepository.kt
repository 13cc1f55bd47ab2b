/*
 * Stores scans in SQLDelight tables and observes them. Writes are suspend functions that run on
 * the injected context. Reads are Flows built from live queries, and each one is wrapped in
 * ScanWithValuesFlow together with this repository so every emitted list also carries its values.
 * Search first narrows in SQL, then narrows again in memory with SearchScanFilter against the
 * current batch rows. Deletion is soft: delete sets deleted_at to the clock time and restore
 * clears it, so the row itself is never removed here.
 */
package com.dorrevio.pressuretag.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.dorrevio.pressuretag.data.db.PressureTagDatabase
import com.dorrevio.pressuretag.data.db.ScanQueries
import com.dorrevio.pressuretag.domain.AppClock
import com.dorrevio.pressuretag.domain.DomainError
import com.dorrevio.pressuretag.domain.NewScan
import com.dorrevio.pressuretag.domain.Scan
import com.dorrevio.pressuretag.domain.ScanQuery
import com.dorrevio.pressuretag.domain.ScanRepository
import com.dorrevio.pressuretag.domain.fail
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Scans are read with their point, batch and mold joined in by SQL; their values are loaded per
 * emitted list by [ScanWithValuesFlow].
 */
class SqlScanRepository(
    private val db: PressureTagDatabase,
    private val clock: AppClock,
    private val newId: () -> String,
    private val context: CoroutineContext,
) : ScanRepository {

    /**
     * All reads and writes of scan rows and scan values in this class go through this one query
     * object.
     */
    internal val queries: ScanQueries = db.scanQueries

    /**
     * The id is drawn before the transaction opens and is returned only after the transaction
     * completes.
     */
    override suspend fun add(scan: NewScan): String = withContext(context) {
        val id = newId()
        // The point checks share one transaction with the inserts, so the scan and its values are
        // written together, or not at all.
        db.transaction {
            // The checks run in order: a missing point, then a removed point, then a closed batch.
            // The first one that matches is the error reported.
            val point = db.measurementPointQueries.selectById(scan.pointId).executeAsOneOrNull()
                ?: fail(DomainError.NotFound)
            if (point.removed_at != null) fail(DomainError.PointRemoved)
            if (point.batch_closed_at != null) fail(DomainError.BatchClosed)
            // The batch comes from the stored point, not from the caller, and the time comes from
            // the clock. A scan therefore always lands in its point's batch at the moment it is
            // saved.
            queries.insert(
                id = id,
                batch_id = point.batch_id,
                point_id = point.id,
                scanned_at = clock.nowMillis(),
                tag_uid = scan.tagUid,
                raw_payload = scan.rawPayload,
                parser_version = scan.parserVersion.toLong(),
                read_status = scan.readStatus,
                operator_name = scan.operatorName,
            )
            // Value rows go in after the scan row and are keyed by the new id, one row per entry
            // of scan.values.
            scan.values.forEach { queries.insertValue(id, it.key, it.number, it.text, it.unit) }
        }
        id
    }

    /**
     * The Int limit is widened to the Long the query takes. The list re-emits whenever the scan
     * tables change.
     */
    override fun observeRecentScans(limit: Int): Flow<List<Scan>> =
        ScanWithValuesFlow(queries.selectRecent(limit.toLong(), ::scan).asFlow().mapToList(context), this)

    /** Finds deleted scans too. */
    override fun observeScan(id: String): Flow<Scan?> =
        ScanWithValuesFlow(queries.selectById(id, ::scan).asFlow().mapToList(context), this)
            .map { it.firstOrNull() }

    /**
     * SQL narrows by deletion, time range, batch and a single mold; [SearchScanFilter] applies the
     * rest once values are loaded.
     */
    override fun observeSearch(query: ScanQuery): Flow<List<Scan>> =
        ScanWithValuesFlow(
            queries.selectSearch(
                query.includeDeleted.toLong(),
                query.fromMillis ?: Long.MIN_VALUE,
                query.toMillis ?: Long.MAX_VALUE,
                query.batchId.orEmpty(),
                query.moldIds.singleOrNull().orEmpty(),
                ::scan,
            ).asFlow().mapToList(context),
            this,
        ).map { page ->
            // The search query also listens on batch, so a batch closed or reopened re-runs this.
            val batches = db.batchQueries.selectAll().executeAsList()
            // The filter receives the ids of open batches (closed_at == null) and a map from batch
            // id to mold id, both read fresh for each emitted page.
            SearchScanFilter(query)(
                page,
                batches.filter { it.closed_at == null }.map { it.id }.toSet(),
                batches.associate { it.id to it.mold_id },
            )
        }

    /**
     * includeDeleted is stored as 1 or 0 in the query argument.
     */
    override fun observeScansForPoint(pointId: String, includeDeleted: Boolean): Flow<List<Scan>> =
        ScanWithValuesFlow(
            queries.selectForPoint(pointId, includeDeleted.toLong(), ::scan).asFlow().mapToList(context),
            this,
        )

    override fun observeScansForBatch(batchId: String, includeDeleted: Boolean): Flow<List<Scan>> =
        ScanWithValuesFlow(
            queries.selectForBatch(batchId, includeDeleted.toLong(), ::scan).asFlow().mapToList(context),
            this,
        )

    /** The note column is NOT NULL: a null or blank note is stored as "". */
    override suspend fun updateNote(id: String, note: String?): Unit = withContext(context) {
        // The note is trimmed before storing: "  ok " is stored as "ok".
        queries.updateNote(note?.trim().orEmpty(), id)
    }

    override suspend fun delete(id: String): Unit = withContext(context) {
        // Only the timestamp changes. Readers such as observeScan still find the row.
        queries.setDeletedAt(clock.nowMillis(), id)
    }

    /**
     * Clearing deleted_at makes the scan current again, with its values untouched.
     */
    override suspend fun restore(id: String): Unit = withContext(context) {
        queries.setDeletedAt(null, id)
    }
}

/**
 * Measurements are always empty here; this mapper does not load them.
 */
internal fun scan(
    id: String,
    batchId: String,
    pointId: String,
    scannedAt: Long,
    tagUid: String,
    rawPayload: ByteArray,
    parserVersion: Long,
    readStatus: String,
    operatorName: String,
    note: String,
    deletedAt: Long?,
    pointLabel: String,
    pointPosition: Long,
    batchCode: String,
    moldName: String,
    moldCode: String,
): Scan = Scan(
    id = id,
    batchId = batchId,
    batchCode = batchCode,
    moldName = moldName,
    moldCode = moldCode,
    pointId = pointId,
    pointLabel = pointLabel,
    pointNumber = pointPosition.toInt(),
    tagUid = tagUid,
    scannedAt = scannedAt,
    rawPayload = rawPayload,
    parserVersion = parserVersion.toInt(),
    readStatus = readStatus,
    operatorName = operatorName,
    note = note,
    deletedAt = deletedAt,
    values = emptyList(),
)

/**
 * Encodes a flag as the integer 1 or 0 for storage as an SQL integer column.
 */
internal fun Boolean.toLong(): Long = if (this) 1L else 0L
