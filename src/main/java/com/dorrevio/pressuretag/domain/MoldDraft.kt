package com.dorrevio.pressuretag.domain

/** Everything editable about a mold. */
data class MoldDraft(
    val name: String,
    val code: String,
    val description: String = "",
    val material: String = "",
    val cavityCount: Int? = null,
    val fields: List<MoldField> = emptyList(),
)
