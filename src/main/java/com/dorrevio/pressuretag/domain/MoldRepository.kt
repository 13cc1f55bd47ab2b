package com.dorrevio.pressuretag.domain

import kotlinx.coroutines.flow.Flow

/** The mold aggregate port. */
interface MoldRepository {
    /** Every mold with its batch counts. */
    fun observeMolds(): Flow<List<MoldSummary>>

    /**
     * Emits nullable values, so collectors must handle a mold that is absent.
     */
    fun observeMold(id: String): Flow<Mold?>

    /** Creates a mold from [draft] and returns its id. */
    suspend fun create(draft: MoldDraft): String

    /** Revises the definition of the mold with [id]. */
    suspend fun update(id: String, draft: MoldDraft)

    /**
     * This flag appears as archived on both Mold and MoldSummary.
     */
    suspend fun setArchived(id: String, archived: Boolean)

    /** Removes the mold with [id]. */
    suspend fun delete(id: String)
}
