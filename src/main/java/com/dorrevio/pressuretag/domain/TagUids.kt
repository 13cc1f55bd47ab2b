package com.dorrevio.pressuretag.domain

/**
 * Tag UID normalization.
 *
 * UIDs come in many surface forms (`04:A1:BC`, `04 a1 bc`, `04a1bc`); they are reduced to one
 * canonical form for matching.
 */
object TagUids {

    /** Canonical, matchable form: uppercase with no whitespace or colons. */
    fun normalize(uid: String): String =
        uid.filterNot { it.isWhitespace() || it == ':' }.uppercase()

    /** Human-friendly form: pairs of characters separated by spaces. */
    fun display(uid: String): String =
        uid.chunked(2).joinToString(" ")
}
