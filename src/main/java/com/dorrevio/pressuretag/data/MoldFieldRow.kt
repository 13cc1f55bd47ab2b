package com.dorrevio.pressuretag.data

import kotlinx.serialization.Serializable

/**
 * Serializable form of one mold field row.
 */
@Serializable
internal data class MoldFieldRow(
    val moldId: String,
    val position: Long,
    val name: String,
    val value: String,
)
