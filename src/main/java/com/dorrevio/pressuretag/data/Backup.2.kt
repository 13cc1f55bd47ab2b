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

@Serializable
internal data class MoldRow(
    val id: String,
    val name: String,
    val code: String,
    val description: String?,
    val material: String?,
    val cavityCount: Long?,
    val archived: Long,
    val createdAt: Long,
    val updatedAt: Long
)

@Serializable
internal data class MoldFieldRow(
    val moldId: String,
    val position: Long,
    val name: String,
    val value: String
)

@Serializable
internal data class BatchRow(
    val id: String,
    val code: String,
    val moldId: String,
    val moldName: String,
    val moldCode: String,
    val moldMaterial: String?,
    val moldCavityCount: Long?,
    val moldDescription: String?,
    val product: String?,
    val operatorName: String?,
    val notes: String?,
    val createdAt: Long,
    val closedAt: Long?,
    val updatedAt: Long
)

@Serializable
internal data class PointRow(
    val id: String,
    val batchId: String,
    val tagUid: String,
    val label: String,
    val position: Long,
    val notes: String?,
    val addedAt: Long,
    val removedAt: Long?
)

@Serializable
internal data class ScanRow(
    val id: String,
    val batchId: String,
    val pointId: String,
    val scannedAt: Long,
    val tagUid: String,
    val rawPayload: String,
    val parserVersion: String,
    val readStatus: String,
    val operatorName: String?,
    val note: String?,
    val deletedAt: Long?
)

@Serializable
internal data class ScanValueRow(
    val scanId: String,
    val key: String,
    val number: Double?,
    val text: String?,
    val unit: String?
)

@Serializable
internal data class SettingRow(
    val key: String,
    val value: String
)

/**
 * app and format have defaults, so a file that omits them is read as a format-1 PressureTag
 * backup.
 */
@Serializable
internal data class Backup(
    val app: String = "pressuretag",
    val format: Int = 1,
    val createdAt: Long,
    val molds: List<MoldRow>,
    val moldFields: List<MoldFieldRow>,
    val batches: List<BatchRow>,
    val points: List<PointRow>,
    val scans: List<ScanRow>,
    val scanValues: List<ScanValueRow>,
    val settings: List<SettingRow>
)

/**
 * These mappers pass fields by position. Swapping two arguments of the same type, such as name and
 * code, still compiles and silently moves the data.
 */
private fun Mold.toRow() = MoldRow(id, name, code, description, material, cavity_count, archived, created_at, updated_at)
private fun MoldRow.toEntity() = Mold(id, name, code, description, material, cavityCount, archived, createdAt, updatedAt)

private fun Mold_field.toRow() = MoldFieldRow(mold_id, position, name, value_)
private fun MoldFieldRow.toEntity() = Mold_field(moldId, position, name, value)

private fun Batch.toRow() = BatchRow(id, code, mold_id, mold_name, mold_code, mold_material, mold_cavity_count, mold_description, product, operator_name, notes, created_at, closed_at, updated_at)
private fun BatchRow.toEntity() = Batch(id, code, moldId, moldName, moldCode, moldMaterial, moldCavityCount, moldDescription, product, operatorName, notes, createdAt, closedAt, updatedAt)

private fun Measurement_point.toRow() = PointRow(id, batch_id, tag_uid, label, position, notes, added_at, removed_at)
private fun PointRow.toEntity() = Measurement_point(id, batchId, tagUid, label, position, notes, addedAt, removedAt)

// raw_payload is binary, so it is carried as base64 text in the JSON backup.
@OptIn(ExperimentalEncodingApi::class)
private fun Scan.toRow() = ScanRow(id, batch_id, point_id, scanned_at, tag_uid, Base64.encode(raw_payload), parser_version, read_status, operator_name, note, deleted_at)
@OptIn(ExperimentalEncodingApi::class)
private fun ScanRow.toEntity() = Scan(id, batchId, pointId, scannedAt, tagUid, Base64.decode(rawPayload), parserVersion, readStatus, operatorName, note, deletedAt)

private fun Scan_value.toRow() = ScanValueRow(scan_id, key, number_value, text_value, unit)
private fun ScanValueRow.toEntity() = Scan_value(scanId, key, number, text, unit)

internal class BackupService(
    private val db: PressureTagDatabase,
    private val clock: AppClock,
    private val context: CoroutineContext,
) {
    // Unknown keys are ignored, so a file carrying extra fields still loads. Fields it lacks fail
    // decoding unless they have defaults.
    private val json = Json { ignoreUnknownKeys = true; prettyPrint = false }

    suspend fun create(): String = withContext(context) {
        // All tables are read in one transaction, so the lists describe a single state of the
        // database.
        val backup = db.transactionWithResult {
            Backup(
                format = 1,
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

    // This runs the same parsing and checks as restore, so an invalid file throws
    // InvalidBackupException here too. It never touches the database.
    fun summarize(text: String): BackupSummary {
        val b = parse(text)
        return BackupSummary(b.createdAt, b.molds.size, b.batches.size, b.points.size, b.scans.size)
    }

    suspend fun restore(text: String) = withContext(context) {
        // Parsing happens before the transaction, so an unreadable or rejected file throws before
        // anything is deleted.
        val b = parse(text)
        // Deletes and inserts form one transaction. Any failure leaves the previous data in place.
        db.transaction {
            // Deletes go from rows that hold another table's id (scanId, pointId, batchId, moldId)
            // toward the rows they name, so no stored id points at a removed row.
            db.scanQueries.deleteScanValues()
            db.scanQueries.deleteScans()
            db.measurementPointQueries.deletePoints()
            db.batchQueries.deleteBatches()
            db.moldQueries.deleteMoldFields()
            db.moldQueries.deleteMolds()
            db.settingQueries.deleteSettings()
            // Inserts run in the reverse order, so each row is written after the rows its ids
            // name.
            b.molds.forEach { db.moldQueries.insertMoldRow(it.toEntity()) }
            b.moldFields.forEach { db.moldQueries.insertMoldFieldRow(it.toEntity()) }
            b.batches.forEach { db.batchQueries.insertBatchRow(it.toEntity()) }
            b.points.forEach { db.measurementPointQueries.insertPointRow(it.toEntity()) }
            // Base64.decode throws IllegalArgumentException on a malformed rawPayload. Because
            // that happens inside the transaction, the earlier deletes are rolled back.
            b.scans.forEach { db.scanQueries.insertScanRow(it.toEntity()) }
            b.scanValues.forEach { db.scanQueries.insertScanValueRow(it.toEntity()) }
            b.settings.forEach { db.settingQueries.insertSettingRow(Setting(it.key, it.value)) }
        }
    }

    private fun parse(text: String): Backup {
        val backup = try {
            json.decodeFromString(Backup.serializer(), text)
        } catch (e: SerializationException) {
            throw InvalidBackupException("Not a PressureTag backup file", e)
        } catch (e: IllegalArgumentException) {
            throw InvalidBackupException("Not a PressureTag backup file", e)
        }
        // A file from another app can decode cleanly, so the app field is checked separately.
        if (backup.app != "pressuretag") {
            throw InvalidBackupException("Not a PressureTag backup file")
        }
        // Only newer formats are rejected. Format 1 and any lower number are accepted and read
        // with the current layout.
        if (backup.format > 1) {
            throw InvalidBackupException("Backup is from a newer app version")
        }
        return backup
    }
}
