package com.dorrevio.pressuretag.domain

/**
 * In-memory search predicate that tells whether a [Scan] satisfies a [ScanQuery].
 */
object ScanFilters {

    /**
     * Only text, operator, point and value are checked here; the time range, molds, batch, batch
     * status, includeDeleted and ordering in ScanQuery are not.
     */
    fun matches(scan: Scan, query: ScanQuery): Boolean {
        if (!matchesText(scan, query.text)) return false
        if (query.operator.isNotBlank() &&
            !scan.operatorName.contains(query.operator.trim(), ignoreCase = true)
        ) {
            return false
        }
        if (!matchesPoint(scan, query.point)) return false
        if (!matchesValue(scan, query.valueFilter)) return false
        return true
    }

    fun matchesText(scan: Scan, text: String): Boolean {
        val term = text.trim()
        if (term.isEmpty()) return true
        // The tag match is case-sensitive, so it assumes tagUid is already stored in the uppercase
        // form TagUids.normalize produces.
        val normalized = TagUids.normalize(term)
        val candidates = listOf(
            scan.batchCode,
            scan.moldName,
            scan.moldCode,
            scan.pointLabel,
            scan.operatorName,
            scan.note,
        )
        if (candidates.any { it.contains(term, ignoreCase = true) }) return true
        // Lenient tag search: accept "04a1 bc22 f3d4", "04A1BC22", "04:A1:BC" and even
        // partial runs, as long as they are reasonably specific. A single stray character
        // should not match the whole catalogue.
        return normalized.length >= 4 && scan.tagUid.contains(normalized)
    }

    private fun matchesPoint(scan: Scan, point: String): Boolean {
        val term = point.trim()
        if (term.isEmpty()) return true
        // A term such as "p7" matches point number 7. A tag matches as in matchesText: only a run
        // of four or more characters, so a bare digit or a colon does not match every tag.
        val normalized = TagUids.normalize(term)
        return scan.pointLabel.equals(term, ignoreCase = true) ||
            "P${scan.pointNumber}".equals(term, ignoreCase = true) ||
            (normalized.length >= 4 && scan.tagUid.contains(normalized))
    }

    private fun matchesValue(scan: Scan, filter: ValueFilter?): Boolean {
        if (filter == null) return true
        // A scan that lacks this key, or holds only text under it, never passes a value filter.
        val number = scan.value(filter.key)?.number ?: return false
        return when (filter.comparison) {
            // Comparisons are strict: a reading equal to the limit fails both Above and Below.
            ValueComparison.Above -> number > filter.value
            ValueComparison.Below -> number < filter.value
        }
    }
}
