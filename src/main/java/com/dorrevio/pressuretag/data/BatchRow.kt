/*
 * Holds one batch record as an immutable value, with the mold's fields copied in beside the
 * batch's own text fields and timestamps.
 */
package com.dorrevio.pressuretag.data

import kotlinx.serialization.Serializable

/**
 * The generated serializer uses these property names as keys, so renaming a property changes the
 * encoded form.
 */
@Serializable
internal data class BatchRow(
    val id: String,
    val code: String,
    val moldId: String,
    val moldName: String,
    val moldCode: String,
    val moldMaterial: String,
    val moldCavityCount: Long?,
    val moldDescription: String,
    val product: String,
    val operatorName: String,
    val notes: String,
    val createdAt: Long,
    val closedAt: Long?,
    val updatedAt: Long,
)
