/*
 * Checks batch codes and reopening at the repository level, without the UI. Codes are counted per
 * mold and day. Reopening a closed batch whose board now sits in another open batch is refused
 * with a list of conflicts, unless the conflicting points are removed.
 */
package com.dorrevio.pressuretag.data

import com.dorrevio.pressuretag.appData
import com.dorrevio.pressuretag.domain.BoardConflict
import com.dorrevio.pressuretag.domain.MoldDraft
import com.dorrevio.pressuretag.domain.ReopenResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BatchRepositoryTest {
    private val data = appData

    @Test
    fun batchCodesCountUpPerMoldAndDay() = runBlocking {
        val mold = data.molds.create(MoldDraft("Housing", "H1"))
        // The preview is taken before any create and must equal the first code given out.
        val preview = data.batches.previewNextCode(mold)
        val first = data.batches.create(mold, "Cap", "Ana", "")
        val second = data.batches.create(mold, "Cap", "Ana", "")

        val codes = listOf(first, second).map { data.batches.observeBatch(it).first()!!.code }
        assertEquals(preview, codes[0])
        assertTrue(codes[0], codes[0].matches(Regex("H1-\\d{8}-001")))
        // Between two batches of the same mold on the same day, only the three-digit count
        // changes.
        assertEquals(codes[0].dropLast(3) + "002", codes[1])
    }

    @Test
    fun reopenReportsBoardConflictsAndCanRemoveTheConflictingPoints() = runBlocking {
        val closed = data.newBatch("H1")
        val point = data.points.addPoint(closed, "04A1")
        data.batches.close(closed)
        assertEquals(false, data.batches.observeBatch(closed).first()?.isOpen)
        // The board moves on to another open batch.
        val other = data.newBatch("H2")
        // Written with a space and in lower case, the UID still matches 04A1, so UIDs are
        // normalized before they are compared.
        data.points.addPoint(other, "04 a1")
        val otherCode = data.batches.observeBatch(other).first()!!.code

        assertEquals(
            ReopenResult.Conflicts(listOf(BoardConflict(point, "P1", "04A1", otherCode, "P1"))),
            data.batches.reopen(closed),
        )
        // A reported conflict leaves the batch closed.
        assertEquals(false, data.batches.observeBatch(closed).first()?.isOpen)

        assertEquals(ReopenResult.Reopened, data.batches.reopen(closed, removeConflictingPoints = true))
        assertEquals(true, data.batches.observeBatch(closed).first()?.isOpen)
        assertEquals(emptyList<Any>(), data.points.observePoints(closed).first())
    }
}
