package com.dorrevio.pressuretag.domain

import kotlinx.coroutines.flow.Flow

/** Everything the rest of the app can do with the scan history. */
interface ScanRepository {
    suspend fun add(scan: NewScan): String

    fun observeRecentScans(limit: Int): Flow<List<Scan>>

    fun observeScan(id: String): Flow<Scan?>

    fun observeSearch(query: ScanQuery): Flow<List<Scan>>

    /**
     * includeDeleted chooses whether soft-deleted scans are part of the emitted list.
     */
    fun observeScansForPoint(pointId: String, includeDeleted: Boolean): Flow<List<Scan>>

    fun observeScansForBatch(batchId: String, includeDeleted: Boolean): Flow<List<Scan>>

    suspend fun updateNote(id: String, note: String?)

    /** Soft delete: the scan is hidden but can be restored. */
    suspend fun delete(id: String)

    /**
     * Counterpart of delete, bringing a soft-deleted scan back.
     */
    suspend fun restore(id: String)
}
