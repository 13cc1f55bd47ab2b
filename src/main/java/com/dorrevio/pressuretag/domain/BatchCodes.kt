package com.dorrevio.pressuretag.domain

import kotlinx.datetime.LocalDate

/**
 * Specification of a batch's readable code: `MOLD-YYYYMMDD-NNN`.
 *
 * The number is sequential per prefix, starting at 001.
 */
object BatchCodes {

    /** Common prefix of all batches of a mold on a given day. */
    fun prefix(moldCode: String, date: LocalDate): String {
        // Month ordinal is zero-based, hence the +1; month index 3 and day 7 give "0307".
        val ymd = "${date.year}${(date.month.ordinal + 1).toString().padStart(2, '0')}" +
            date.day.toString().padStart(2, '0')
        return "$moldCode-$ymd-"
    }

    /** Next available code under [prefix], given the existing codes. */
    fun next(prefix: String, existing: Collection<String>): String {
        // With no existing number under the prefix, max is 0 and the first code ends in 001.
        val max = existing
            .mapNotNull { it.removePrefix(prefix).toIntOrNull() }
            .maxOrNull() ?: 0
        // Max 12 gives "013"; past 999 the number simply grows to four digits.
        return prefix + (max + 1).toString().padStart(3, '0')
    }
}
