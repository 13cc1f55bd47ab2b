/*
 * Checks mold rules in the repository. Codes are trimmed, upper-cased, validated and unique.
 * Custom fields are trimmed, ones with blank names are dropped, order is kept, and an update
 * replaces the whole list.
 */
package com.dorrevio.pressuretag.data

import com.dorrevio.pressuretag.appData
import com.dorrevio.pressuretag.domain.DomainError
import com.dorrevio.pressuretag.domain.MoldDraft
import com.dorrevio.pressuretag.domain.MoldField
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MoldRepositoryTest {
    private val data = appData

    @Test
    fun moldCodesAreNormalizedValidatedAndUnique() = runBlocking {
        // " ab-1 " is stored as AB-1: trimmed and upper-cased.
        val id = data.molds.create(MoldDraft(name = "Housing", code = " ab-1 "))
        assertEquals("AB-1", data.molds.observeMold(id).first()?.code)

        // Uniqueness is checked on the normalized code, so ab-1 clashes, and the error names the
        // stored form.
        assertRefused(DomainError.MoldCodeTaken("AB-1")) { data.molds.create(MoldDraft("Cover", "ab-1")) }
        // A leading dash makes a code invalid.
        assertRefused(DomainError.MoldCodeInvalid) { data.molds.create(MoldDraft("Cover", "-C1")) }
        assertRefused(DomainError.MoldCodeRequired) { data.molds.create(MoldDraft("Cover", "  ")) }
        // A mold keeps its own code on update.
        data.molds.update(id, MoldDraft("Housing v2", "AB-1"))
        assertEquals("Housing v2", data.molds.observeMold(id).first()?.name)
    }

    @Test
    fun customFieldsAreTrimmedKeptInOrderAndReplacedOnUpdate() = runBlocking {
        // The field whose name is only spaces is dropped even though its value is not blank.
        val fields = listOf(MoldField(" Gate ", " 2 "), MoldField("  ", "x"), MoldField("Steel", "P20"))
        val id = data.molds.create(MoldDraft("Housing", "H1", fields = fields))
        assertEquals(
            listOf(MoldField("Gate", "2"), MoldField("Steel", "P20")),
            data.molds.observeMold(id).first()?.fields,
        )

        // The new list replaces the old one instead of merging with it, so Gate disappears.
        data.molds.update(id, MoldDraft("Housing", "H1", fields = listOf(MoldField("Steel", "H13"))))
        assertEquals(listOf(MoldField("Steel", "H13")), data.molds.observeMold(id).first()?.fields)
    }
}
