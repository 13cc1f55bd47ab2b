/*
 * Stores molds in SQL. Reads are flows that emit again when the underlying queries change, and
 * writes are suspend functions switched onto the injected context. Create and update first check
 * and normalize the draft. They then write the mold row and its ordered field rows in one
 * transaction. Update replaces every field row by deleting them and inserting them again. Delete
 * checks that the mold exists and has no batches inside its transaction, then removes the field
 * rows before the mold row.
 */
package com.dorrevio.pressuretag.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOneOrNull
import com.dorrevio.pressuretag.data.db.MoldQueries
import com.dorrevio.pressuretag.data.db.PressureTagDatabase
import com.dorrevio.pressuretag.domain.AppClock
import com.dorrevio.pressuretag.domain.DomainError
import com.dorrevio.pressuretag.domain.Mold
import com.dorrevio.pressuretag.domain.MoldCodes
import com.dorrevio.pressuretag.domain.MoldDraft
import com.dorrevio.pressuretag.domain.MoldField
import com.dorrevio.pressuretag.domain.MoldRepository
import com.dorrevio.pressuretag.domain.MoldSummary
import com.dorrevio.pressuretag.domain.fail
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

/**
 * [MoldRepository] backed by the generated mold queries. Writes run on
 * [context]; multi-statement writes run inside a single transaction.
 */
class SqlMoldRepository(
    private val db: PressureTagDatabase,
    private val clock: AppClock,
    private val newId: () -> String,
    private val context: CoroutineContext,
) : MoldRepository {
    private val queries: MoldQueries = db.moldQueries

    /**
     * The archived flag is stored as a 0/1 long and the counts as longs, which are narrowed to Int
     * here. A null cavity count stays null.
     */
    override fun observeMolds(): Flow<List<MoldSummary>> =
        queries.selectSummaries { id, name, code, material, cavityCount, archived, openBatchCount, batchCount ->
            MoldSummary(
                id,
                name,
                code,
                material,
                cavityCount?.toInt(),
                archived != 0L,
                openBatchCount.toInt(),
                batchCount.toInt(),
            )
        }
            .asFlow()
            .mapToList(context)

    /**
     * combine waits until both queries have emitted, then emits again whenever either one changes.
     * If the mold row is missing, the result is null even when field rows still exist.
     */
    override fun observeMold(id: String): Flow<Mold?> =
        combine(
            queries.selectById(id).asFlow().mapToOneOrNull(context),
            queries.selectFields(id).asFlow().mapToList(context),
        ) { mold, fields ->
            mold?.let {
                Mold(
                    id = it.id,
                    name = it.name,
                    code = it.code,
                    description = it.description,
                    material = it.material,
                    cavityCount = it.cavity_count?.toInt(),
                    fields = fields.map { field ->
                        MoldField(field.name, field.value_)
                    },
                    archived = it.archived != 0L,
                    createdAt = it.created_at,
                    updatedAt = it.updated_at,
                )
            }
        }

    override suspend fun create(draft: MoldDraft): String =
        withContext(context) {
            // Validation throws before an id is drawn or any row is written.
            val checked = validate(draft, excludingId = null)
            val id = newId()
            val now = clock.nowMillis()
            db.transaction {
                queries.insert(
                    id = id,
                    name = checked.name,
                    code = checked.code,
                    description = checked.description,
                    material = checked.material,
                    cavity_count = checked.cavityCount?.toLong(),
                    created_at = now,
                    updated_at = now,
                )
                // The fields are written in the same transaction as the mold row, so a failure
                // while inserting them rolls back the mold row too.
                insertFields(id, checked.fields)
            }
            id
        }

    override suspend fun update(id: String, draft: MoldDraft) {
        withContext(context) {
            // Existence is checked before validation, so a missing mold reports NotFound even when
            // the draft is also invalid.
            queries.selectById(id).executeAsOneOrNull() ?: fail(DomainError.NotFound)
            val checked = validate(draft, excludingId = id)
            db.transaction {
                queries.update(
                    name = checked.name,
                    code = checked.code,
                    description = checked.description,
                    material = checked.material,
                    cavityCount = checked.cavityCount?.toLong(),
                    updatedAt = clock.nowMillis(),
                    id = id,
                )
                // Old field rows are deleted first, so positions restart at 0 and follow the order
                // of the new list.
                queries.deleteFields(id)
                insertFields(id, checked.fields)
            }
        }
    }

    override suspend fun setArchived(id: String, archived: Boolean) {
        withContext(context) {
            // There is no existence check here. The flag is written as 1 or 0, and the updated
            // time is refreshed.
            queries.setArchived(if (archived) 1L else 0L, clock.nowMillis(), id)
        }
    }

    override suspend fun delete(id: String) {
        withContext(context) {
            db.transaction {
                queries.selectById(id).executeAsOneOrNull() ?: fail(DomainError.NotFound)
                // A throw inside the transaction rolls back the whole block, so a mold with
                // batches keeps its field rows.
                if (queries.countBatches(id).executeAsOne() > 0L) fail(DomainError.MoldHasBatches)
                queries.deleteFields(id)
                queries.deleteById(id)
            }
        }
    }

    private fun insertFields(moldId: String, fields: List<MoldField>) {
        // The list index becomes the stored position, so three fields are stored at positions 0, 1
        // and 2.
        fields.forEachIndexed { position, field ->
            queries.insertField(moldId, position.toLong(), field.name, field.value)
        }
    }

    /**
     * Returns a new draft with trimmed text and a normalized code. excludingId lets a mold keep
     * its own code: when mold "a" is updated with a code already held by "a", the check passes. If
     * that code is held by "b", it fails with MoldCodeTaken.
     */
    private fun validate(draft: MoldDraft, excludingId: String?): MoldDraft {
        val name = draft.name.trim()
        if (name.isEmpty()) fail(DomainError.MoldNameRequired)
        val code = MoldCodes.normalize(draft.code)
        MoldCodes.validate(code)?.let { fail(it) }
        queries.selectIdByCode(code).executeAsOneOrNull()?.let { takenBy ->
            if (takenBy != excludingId) fail(DomainError.MoldCodeTaken(code))
        }
        // A null cavity count is allowed, while zero or a negative count is rejected.
        draft.cavityCount?.let { if (it <= 0) fail(DomainError.CavityCountInvalid) }
        // Names are trimmed before the filter, so a field named only with spaces is dropped. A
        // field with a blank value is kept.
        val fields = draft.fields
            .map { MoldField(it.name.trim(), it.value.trim()) }
            .filter { it.name.isNotEmpty() }
        return MoldDraft(
            name = name,
            code = code,
            description = draft.description.trim(),
            material = draft.material.trim(),
            cavityCount = draft.cavityCount,
            fields = fields,
        )
    }
}
