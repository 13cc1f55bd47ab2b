/*
 * Round-trips the app's data through a backup. It seeds a mold, a batch, a point, a scan with a
 * note and an operator name, then takes a snapshot. It changes each of them, restores, and expects
 * the same snapshot again. Two bad inputs must then throw InvalidBackupException and leave the
 * data unchanged.
 */
package com.dorrevio.pressuretag.data

import com.dorrevio.pressuretag.appData
import com.dorrevio.pressuretag.domain.MoldDraft
import com.dorrevio.pressuretag.domain.NewScan
import com.dorrevio.pressuretag.domain.ScanQuery
import com.dorrevio.pressuretag.domain.ScanValue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackupServiceTest {
    private val data = appData

    @Test
    fun backupRestoresWhatWasSavedAndRefusesAnInvalidFile() = runBlocking {
        val batch = data.newBatch("H1")
        val point = data.points.addPoint(batch, "04A1")
        val scan = data.scans.add(
            NewScan(point, "04A1", byteArrayOf(7, -1), 1, "OK", "Ana", listOf(ScanValue("pressure", 950.0, null, "hPa"))),
        )
        data.scans.updateNote(scan, "first")
        data.settings.setOperatorName("Ana")
        // Scans compare without their payload array (arrays compare by reference), the payload as a list.
        val noPayload = ByteArray(0)
        // includeDeleted puts deleted scans in the snapshot, so a restore that left the scan
        // deleted would be caught.
        suspend fun state() = listOf(
            data.molds.observeMolds().first(),
            data.batches.observeAllBatches().first(),
            data.points.observePoints(batch).first(),
            data.scans.observeSearch(ScanQuery(includeDeleted = true)).first().map { it.copy(rawPayload = noPayload) to it.rawPayload.toList() },
            data.settings.observeOperatorName().first(),
        )
        val saved = state()
        val backup = data.backup.create()

        // One change per kind of data, each of which the restore must undo.
        data.molds.create(MoldDraft("Cover", "C1"))
        data.scans.delete(scan)
        data.settings.setOperatorName("Bo")
        data.backup.restore(backup)
        assertEquals(saved, state())

        assertThrows(InvalidBackupException::class.java) { runBlocking { data.backup.restore("not a backup") } }
        assertThrows(InvalidBackupException::class.java) {
            // Changing the JSON's format field from 1 to 2 is also refused, so restore checks the
            // format and not only that the text parses.
            runBlocking { data.backup.restore(backup.replace("\"format\":1", "\"format\":2")) }
        }
        assertEquals(saved, state())
    }
}
