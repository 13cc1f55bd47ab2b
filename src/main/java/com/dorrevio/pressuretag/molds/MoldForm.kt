package com.dorrevio.pressuretag.molds

import com.dorrevio.pressuretag.domain.DomainError
import com.dorrevio.pressuretag.domain.MoldField

/** State of the mold create/edit form. */
data class MoldForm(
    val loaded: Boolean = false,
    val name: String = "",
    val code: String = "",
    val material: String = "",
    val cavities: String = "",
    val description: String = "",
    val fields: List<MoldField> = emptyList(),
    val saving: Boolean = false,
    val error: DomainError? = null,
    val savedId: String? = null,
)
