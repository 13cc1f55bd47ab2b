package com.dorrevio.pressuretag.domain

import kotlinx.coroutines.flow.Flow

interface BatchRepository {
    /**
     * The code create assigns may differ from previewNextCode if another batch with the same
     * prefix is created in between.
     */
    suspend fun create(
        moldId: String,
        product: String,
        operatorName: String,
        notes: String,
    ): String

    /**
     * Only product, operator and notes can change; code, mold and timestamps are not parameters.
     */
    suspend fun updateDetails(
        id: String,
        product: String,
        operatorName: String,
        notes: String,
    )

    /** Code that [create] would assign for the mold — for showing it in advance. */
    suspend fun previewNextCode(moldId: String): String

    suspend fun close(id: String)

    /** Reopening; [removeConflictingPoints] removes the conflicting points. */
    suspend fun reopen(id: String, removeConflictingPoints: Boolean = false): ReopenResult

    fun observeOpenBatches(): Flow<List<Batch>>
    fun observeAllBatches(): Flow<List<Batch>>
    fun observeBatchesForMold(moldId: String): Flow<List<Batch>>
    /**
     * Null means no batch with this id.
     */
    fun observeBatch(id: String): Flow<Batch?>
}
