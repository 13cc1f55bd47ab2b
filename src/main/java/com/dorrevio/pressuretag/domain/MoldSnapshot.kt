package com.dorrevio.pressuretag.domain

/** A frozen copy of a mold's identity: code, name, material, cavities and description. */
data class MoldSnapshot(
    val name: String,
    val code: String,
    val material: String,
    val cavityCount: Int?,
    val description: String,
)
