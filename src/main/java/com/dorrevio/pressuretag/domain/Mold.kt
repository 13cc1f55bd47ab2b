package com.dorrevio.pressuretag.domain

/** A mold: a reusable part-identity template. */
data class Mold(
    val id: String,
    val name: String,
    val code: String,
    val description: String,
    val material: String,
    val cavityCount: Int?,
    val fields: List<MoldField>,
    val archived: Boolean,
    val createdAt: Long,
    val updatedAt: Long,
)
