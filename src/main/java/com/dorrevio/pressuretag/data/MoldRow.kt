/*
 * Holds one mold record as a flat serializable row, with the archived flag and timestamps stored
 * as Long values.
 */
package com.dorrevio.pressuretag.data

import kotlinx.serialization.Serializable

/**
 * Only cavityCount may be null; no property has a default, so kotlinx.serialization decoding
 * requires every field to be present.
 */
@Serializable
internal data class MoldRow(
    val id: String,
    val name: String,
    val code: String,
    val description: String,
    val material: String,
    val cavityCount: Long?,
    val archived: Long,
    val createdAt: Long,
    val updatedAt: Long,
)
