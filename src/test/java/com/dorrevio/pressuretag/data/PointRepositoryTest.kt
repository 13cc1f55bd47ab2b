/*
 * Checks point rules in the repository. Labels P1, P2 and so on take the next number. A board UID
 * is stored normalized and may belong to only one point in a batch and to only one open batch.
 * Renames must keep labels unique.
 */
package com.dorrevio.pressuretag.data

import com.dorrevio.pressuretag.appData
import com.dorrevio.pressuretag.domain.DomainError
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PointRepositoryTest {
    private val data = appData

    @Test
    fun pointsTakeTheNextFreeLabelAndOneBoardEach() = runBlocking {
        val batch = data.newBatch("H1")
        // Colons are dropped and letters upper-cased, so 04:a1:bc is stored as 04A1BC.
        val p1 = data.points.addPoint(batch, "04:a1:bc")
        val p2 = data.points.addPoint(batch, "04A2")
        assertEquals(listOf("P1", "P2"), data.points.observePoints(batch).first().map { it.label })
        assertEquals("04A1BC", data.points.observePoint(p1).first()?.tagUid)

        assertRefused(DomainError.BoardAlreadyInBatch("P1")) { data.points.addPoint(batch, "04 A1 BC") }
        val other = data.newBatch("H2")
        val batchCode = data.batches.observeBatch(batch).first()!!.code
        // The refusal names the batch code and point label that already hold the board.
        assertRefused(DomainError.BoardInOtherOpenBatch(batchCode, "P2")) { data.points.addPoint(other, "04a2") }
        assertRefused(DomainError.PointLabelTaken("p2")) { data.points.rename(p1, "p2") }

        data.points.rename(p1, "Gate")
        data.points.remove(p2)
        // A removed point's label still counts for the next one.
        val p3 = data.points.addPoint(batch, "04A3")
        assertEquals(listOf("Gate", "P3"), data.points.observePoints(batch).first().map { it.label })
        // Position 3 follows P1 and the removed P2, so removed points keep their slot.
        assertEquals(3, data.points.observePoint(p3).first()?.position)
    }
}
