/*
 * Turns the whole database into one JSON text and back again. `create` reads every table inside
 * one transaction, maps each generated row to a serializable row type and encodes the result.
 * `restore` parses and validates the text first, then empties all tables and inserts the decoded
 * rows in a single transaction. `parse` is shared with `summarize`, so both reject the same files.
 * The database work in both suspend methods runs on the injected coroutine context.
 */
package com.dorrevio.pressuretag.data

import com.dorrevio.pressuretag.data.db.Batch
import com.dorrevio.pressuretag.data.db.Measurement_point
import com.dorrevio.pressuretag.data.db.Mold
import com.dorrevio.pressuretag.data.db.Mold_field
import com.dorrevio.pressuretag.data.db.PressureTagDatabase
import com.dorrevio.pressuretag.data.db.Scan
import com.dorrevio.pressuretag.data.db.Scan_value
import com.dorrevio.pressuretag.data.db.Setting
import com.dorrevio.pressuretag.domain.AppClock

import kotlin.coroutines.CoroutineContext
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * Serializable backup document holding the rows of every table.
 * `app` and `format` identify the file and its layout version.
 */
@Serializable
internal data class Backup(
    val app: String = APP,
    val format: Int,
    val createdAt: Long,
    val molds: List<MoldRow>,
    val moldFields: List<MoldFieldRow>,
    val batches: List<BatchRow>,
    val points: List<PointRow>,
    val scans: List<ScanRow>,
    val scanValues: List<ScanValueRow>,
    val settings: List<SettingRow>,
) {
    /**
     * `FORMAT` is written into every new backup and is also the highest layout `parse` accepts.
     */
    companion object {
        const val APP = "pressuretag"
        const val FORMAT = 1
    }
}

/**
 * The arguments are positional, so their order must match the constructor's parameter order.
 * Swapping two fields of the same type would compile and silently exchange their values.
 */
private fun Mold.toRow() = MoldRow(id, name, code, description, material, cavity_count, archived, created_at, updated_at)
private fun MoldRow.toEntity() = Mold(id, name, code, description, material, cavityCount, archived, createdAt, updatedAt)

private fun Mold_field.toRow() = MoldFieldRow(mold_id, position, name, value_)
private fun MoldFieldRow.toEntity() = Mold_field(moldId, position, name, value)

/**
 * The batch row carries its own copies of the mold's name, code, material, cavity count and
 * description, and they round-trip with the rest of the row.
 */
private fun Batch.toRow() = BatchRow(id, code, mold_id, mold_name, mold_code, mold_material, mold_cavity_count, mold_description, product, operator_name, notes, created_at, closed_at, updated_at)
private fun BatchRow.toEntity() = Batch(id, code, moldId, moldName, moldCode, moldMaterial, moldCavityCount, moldDescription, product, operatorName, notes, createdAt, closedAt, updatedAt)

private fun Measurement_point.toRow() = PointRow(id, batch_id, tag_uid, label, position, notes, added_at, removed_at)
private fun PointRow.toEntity() = Measurement_point(id, batchId, tagUid, label, position, notes, addedAt, removedAt)

// raw_payload is binary, so it is carried as base64 text in the JSON backup.
@OptIn(ExperimentalEncodingApi::class)
private fun Scan.toRow() = ScanRow(id, batch_id, point_id, scanned_at, tag_uid, Base64.encode(raw_payload), parser_version, read_status, operator_name, note, deleted_at)
/**
 * Decoding throws on malformed base64. This happens during `restore`'s transaction rather than in
 * `parse`, so the whole restore rolls back.
 */
@OptIn(ExperimentalEncodingApi::class)
private fun ScanRow.toEntity() = Scan(id, batchId, pointId, scannedAt, tagUid, Base64.decode(rawPayload), parserVersion, readStatus, operatorName, note, deletedAt)

/**
 * On the way out `number_value` and `text_value` become `number` and `text`, and on the way back
 * they map in the same order.
 */
private fun Scan_value.toRow() = ScanValueRow(scan_id, key, number_value, text_value, unit)
private fun ScanValueRow.toEntity() = Scan_value(scanId, key, number, text, unit)

class BackupService(
    private val db: PressureTagDatabase,
    private val clock: AppClock,
    private val context: CoroutineContext,
) {
    // Unknown keys are ignored, so fields this class does not declare are dropped instead of
    // failing the decode.
    private val json = Json { ignoreUnknownKeys = true; prettyPrint = false }

    suspend fun create(): String = withContext(context) {
        // Reading every table in one transaction keeps the rows consistent with each other, for
        // example no scan pointing at a point that was deleted between two selects.
        val backup = db.transactionWithResult {
            Backup(
                format = Backup.FORMAT,
                createdAt = clock.nowMillis(),
                molds = db.moldQueries.selectMolds().executeAsList().map { it.toRow() },
                moldFields = db.moldQueries.selectMoldFields().executeAsList().map { it.toRow() },
                batches = db.batchQueries.selectBatches().executeAsList().map { it.toRow() },
                points = db.measurementPointQueries.selectPoints().executeAsList().map { it.toRow() },
                scans = db.scanQueries.selectScans().executeAsList().map { it.toRow() },
                scanValues = db.scanQueries.selectScanValues().executeAsList().map { it.toRow() },
                settings = db.settingQueries.selectSettings().executeAsList().map { SettingRow(it.key, it.value_) },
            )
        }
        json.encodeToString(Backup.serializer(), backup)
    }

    // This is not a suspend function. The JSON decode runs on the caller's thread, and only the
    // mold, batch, point and scan counts are reported.
    fun summarize(text: String): BackupSummary {
        val backup = parse(text)
        return BackupSummary(backup.createdAt, backup.molds.size, backup.batches.size, backup.points.size, backup.scans.size)
    }

    suspend fun restore(text: String) = withContext(context) {
        // Parsing happens before the transaction opens, so text that is not a backup throws before
        // any existing row is deleted.
        val backup = parse(text)
        // The wipe and the reload share one transaction, so an exception part-way through leaves
        // the previous data in place.
        db.transaction {
            // Deletes run from the tables that hold references toward the ones they point at, and
            // inserts run in the reverse order. With foreign-key checks enabled on open, this
            // order keeps every reference resolvable at each step.
            db.scanQueries.deleteScanValues()
            db.scanQueries.deleteScans()
            db.measurementPointQueries.deletePoints()
            db.batchQueries.deleteBatches()
            db.moldQueries.deleteMoldFields()
            db.moldQueries.deleteMolds()
            db.settingQueries.deleteSettings()
            backup.molds.forEach { db.moldQueries.insertMoldRow(it.toEntity()) }
            backup.moldFields.forEach { db.moldQueries.insertMoldFieldRow(it.toEntity()) }
            backup.batches.forEach { db.batchQueries.insertBatchRow(it.toEntity()) }
            backup.points.forEach { db.measurementPointQueries.insertPointRow(it.toEntity()) }
            backup.scans.forEach { db.scanQueries.insertScanRow(it.toEntity()) }
            backup.scanValues.forEach { db.scanQueries.insertScanValueRow(it.toEntity()) }
            backup.settings.forEach { db.settingQueries.insertSettingRow(Setting(it.key, it.value)) }
        }
    }

    private fun parse(text: String): Backup {
        // A decode failure of either exception type is rethrown as `InvalidBackupException` with
        // the original kept as its cause.
        val backup = try {
            json.decodeFromString(Backup.serializer(), text)
        } catch (e: SerializationException) {
            throw InvalidBackupException("Not a PressureTag backup file", e)
        } catch (e: IllegalArgumentException) {
            throw InvalidBackupException("Not a PressureTag backup file", e)
        }
        if (backup.app != Backup.APP) {
            throw InvalidBackupException("Not a PressureTag backup file")
        }
        // Layouts up to the current one are accepted. With `FORMAT` = 1, a file of format 1 or 0
        // passes and format 2 is rejected.
        if (backup.format > Backup.FORMAT) {
            throw InvalidBackupException("Backup is from a newer app version")
        }
        return backup
    }
}
