package com.dorrevio.pressuretag.domain

/**
 * Code normalization and validation for mold codes.
 *
 * Valid codes use a conservative class: `A-Z 0-9 -`, uppercase, ≤16,
 * starting with a letter or digit. No accents, no spaces, no punctuation beyond `-`.
 */
object MoldCodes {
    const val MAX_LENGTH = 16
    /**
     * The first character class excludes '-', so "-A1" fails while "A1-" passes.
     */
    private val pattern = Regex("^[A-Z0-9][A-Z0-9-]*$")

    /** `trim` + uppercase. Does not reject; pair with [validate]. */
    fun normalize(code: String): String = code.trim().uppercase()

    /** Validate an already-[normalize]d code. Null when valid, otherwise the first violation. */
    fun validate(normalized: String): DomainError? = when {
        // A blank input such as "  " normalizes to empty and reports MoldCodeRequired, not
        // MoldCodeInvalid.
        normalized.isEmpty() -> DomainError.MoldCodeRequired
        normalized.length > MAX_LENGTH || !pattern.matches(normalized) -> DomainError.MoldCodeInvalid
        else -> null
    }
}
