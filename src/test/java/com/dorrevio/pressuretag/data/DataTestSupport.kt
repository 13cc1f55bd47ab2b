/*
 * Repository test helpers: asserting that a call is refused with a given DomainError, and seeding
 * a mold with one open batch.
 */
package com.dorrevio.pressuretag.data

import com.dorrevio.pressuretag.domain.DomainError
import com.dorrevio.pressuretag.domain.DomainException
import com.dorrevio.pressuretag.domain.MoldDraft
import org.junit.Assert.assertEquals
import org.junit.Assert.fail

/**
 * Passes only if block throws a DomainException carrying exactly expected. Other exceptions
 * propagate, and a normal return fails the test.
 */
internal suspend fun assertRefused(expected: DomainError, block: suspend () -> Unit) {
    try {
        block()
    } catch (e: DomainException) {
        assertEquals(expected, e.error)
        return
    }
    fail("expected $expected")
}

/** A new mold with code [moldCode] and one open batch of it; returns the batch id. */
internal suspend fun PressureTagData.newBatch(moldCode: String = "H1"): String =
    batches.create(molds.create(MoldDraft(name = "Mold $moldCode", code = moldCode)), "", "Ana", "")
