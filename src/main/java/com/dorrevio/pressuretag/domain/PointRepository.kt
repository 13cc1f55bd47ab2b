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

    /** Creates a point and returns its id. */
    suspend fun addPoint(batchId: String, tagUid: String, label: String? = null): String

    suspend fun rename(id: String, label: String)

    /** Updates the point's notes. */
    suspend fun updateNotes(id: String, notes: String)
    suspend fun remove(id: String)

    /** Open point whose associated tag is [tagUid]. */
    suspend fun findOpenPointByTag(tagUid: String): MeasurementPoint?
}
