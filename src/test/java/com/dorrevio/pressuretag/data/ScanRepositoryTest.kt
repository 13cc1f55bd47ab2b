/*
 * Checks the scan repository against the app's shared data. A scan is stored with its point, batch
 * and mold joined in. It is refused with a domain error when its point or batch no longer takes
 * scans, and it is found again through search queries. Each test builds its own batches and points
 * through appData, then reads back through the observe flows, taking the first emission. So every
 * assertion sees the state left by the suspending calls before it.
 */
package com.dorrevio.pressuretag.data

import com.dorrevio.pressuretag.appData
import com.dorrevio.pressuretag.domain.BatchStatusFilter
import com.dorrevio.pressuretag.domain.DomainError
import com.dorrevio.pressuretag.domain.NewScan
import com.dorrevio.pressuretag.domain.ScanQuery
import com.dorrevio.pressuretag.domain.ScanValue
import com.dorrevio.pressuretag.domain.ValueComparison
import com.dorrevio.pressuretag.domain.ValueFilter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScanRepositoryTest {
    private val data = appData

    /**
     * Builds a scan for [pointId] with a fixed tag, payload and operator. The pressure value is
     * numeric and the status value is textual, so both kinds of ScanValue round-trip.
     */
    private fun reading(pointId: String, hpa: Double) = NewScan(
        pointId = pointId,
        tagUid = "04A1",
        rawPayload = byteArrayOf(1, 2, 3),
        parserVersion = 1,
        readStatus = "OK",
        operatorName = "Ana",
        values = listOf(ScanValue("pressure", hpa, null, "hPa"), ScanValue("status", null, "ok", null)),
    )

    @Test
    fun scanIsAddedToAnOpenPointOnly() = runBlocking {
        val batch = data.newBatch("H1")
        val point = data.points.addPoint(batch, "04A1")
        val id = data.scans.add(reading(point, 950.0))

        val scan = data.scans.observeScan(id).first()!!
        // The first point added to a batch reads back with label "P1", and the mold code comes
        // from the batch's mold, "H1".
        assertEquals(listOf(batch, point, "P1", "H1"), listOf(scan.batchId, scan.pointId, scan.pointLabel, scan.moldCode))
        assertArrayEquals(byteArrayOf(1, 2, 3), scan.rawPayload)
        assertEquals(reading(point, 950.0).values, scan.values)
        // Adding the scan raises the batch's scanCount to 1.
        assertEquals(1, data.batches.observeBatch(batch).first()?.scanCount)

        val removed = data.points.addPoint(batch, "04A2")
        data.points.remove(removed)
        assertRefused(DomainError.PointRemoved) { data.scans.add(reading(removed, 950.0)) }
        data.batches.close(batch)
        // The point is still live here, so the closed batch alone causes this refusal.
        assertRefused(DomainError.BatchClosed) { data.scans.add(reading(point, 950.0)) }
        // An unknown point id gives NotFound, even though the batch is now closed.
        assertRefused(DomainError.NotFound) { data.scans.add(reading("missing", 950.0)) }
    }

    @Test
    fun searchFiltersByTextValueStatusMoldAndDeletion() = runBlocking {
        val housing = data.newBatch("H1")
        val low = data.scans.add(reading(data.points.addPoint(housing, "04A1"), 700.0))
        val cover = data.newBatch("C1")
        val high = data.scans.add(reading(data.points.addPoint(cover, "04B1"), 1000.0))
        data.batches.close(cover)
        val coverMold = data.batches.observeBatch(cover).first()!!.moldId
        val housingMold = data.batches.observeBatch(housing).first()!!.moldId

        suspend fun ids(query: ScanQuery) = data.scans.observeSearch(query).first().map { it.id }
        // With no order given the results are newest first: high was added after low, so it comes
        // first.
        assertEquals(listOf(high, low), ids(ScanQuery()))
        assertEquals(listOf(low, high), ids(ScanQuery(newestFirst = false)))
        // Text search ignores case: "c1" finds the scan in the batch of mold C1.
        assertEquals(listOf(high), ids(ScanQuery(text = "c1")))
        // 700 hPa is below 800 and 1000 hPa is not, so only low passes.
        assertEquals(listOf(low), ids(ScanQuery(valueFilter = ValueFilter("pressure", ValueComparison.Below, 800.0))))
        assertEquals(listOf(high), ids(ScanQuery(batchStatus = BatchStatusFilter.Closed)))
        assertEquals(listOf(low), ids(ScanQuery(moldIds = setOf(housingMold))))
        // Several mold ids widen the result rather than narrow it.
        assertEquals(listOf(high, low), ids(ScanQuery(moldIds = setOf(housingMold, coverMold))))
        assertEquals(listOf(high), ids(ScanQuery(batchId = cover)))

        // A deleted scan leaves the default results but is still found with includeDeleted, and
        // restore brings it back.
        data.scans.delete(low)
        assertEquals(listOf(high), ids(ScanQuery()))
        assertEquals(listOf(high, low), ids(ScanQuery(includeDeleted = true)))
        data.scans.restore(low)
        assertEquals(listOf(high, low), ids(ScanQuery()))
    }
}
