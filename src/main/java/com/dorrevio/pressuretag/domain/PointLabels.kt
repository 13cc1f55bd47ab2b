package com.dorrevio.pressuretag.domain

object PointLabels {
    /** Next free label: "P1".."Pn" based on the existing ones. */
    fun next(existing: Collection<String>): String {
        // Labels not shaped "P<number>" are skipped; {"P2","P7"} gives "P8", empty gives "P1".
        val maxIndex = existing
            .mapNotNull { label -> if (label.startsWith("P")) label.drop(1).toIntOrNull() else null }
            .maxOrNull() ?: 0
        return "P${maxIndex + 1}"
    }
}
