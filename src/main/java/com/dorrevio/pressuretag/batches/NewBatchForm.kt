/*
 * Immutable state of a new-batch form, where text fields default to empty, the loaded and saving
 * flags to false, and the error and created id to null.
 */
package com.dorrevio.pressuretag.batches

import com.dorrevio.pressuretag.domain.DomainError

data class NewBatchForm(
    val loaded: Boolean = false,
    val moldName: String = "",
    val moldCode: String = "",
    val batchCode: String = "",
    val operator: String = "",
    val product: String = "",
    val notes: String = "",
    val saving: Boolean = false,
    val error: DomainError? = null,
    val createdId: String? = null,
)
