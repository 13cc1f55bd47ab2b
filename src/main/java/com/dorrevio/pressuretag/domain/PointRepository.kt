package com.dorrevio.pressuretag.domain

import kotlinx.coroutines.flow.Flow

/**
 * Mutators suspend; observers return Flows for ongoing updates.
 */
interface PointRepository {
    fun observePoints(batchId: String): Flow<List<MeasurementPoint>>
    /**
     * A null element means no point has this id.
     */
    fun observePoint(id: String): Flow<MeasurementPoint?>

    /** Crea un punto y devuelve su id. */
    suspend fun addPoint(batchId: String, tagUid: String, label: String? = null): String

    suspend fun rename(id: String, label: String)

    /** Actualiza las notas del punto. */
    suspend fun updateNotes(id: String, notes: String)
    suspend fun remove(id: String)

    /** Punto abierto cuyo tag asociado es [tagUid]. */
    suspend fun findOpenPointByTag(tagUid: String): MeasurementPoint?
}
