/*
 * Lists the domain layer's failure cases as a sealed hierarchy, so an exhaustive when over
 * DomainError must handle each case. Cases that name a conflicting code, label or batch carry that
 * value as a field.
 */
package com.dorrevio.pressuretag.domain

sealed interface DomainError {
    data object NotFound : DomainError
    data object MoldArchived : DomainError
    data object MoldHasBatches : DomainError
    data object MoldCodeRequired : DomainError
    data object MoldCodeInvalid : DomainError
    data class MoldCodeTaken(val code: String) : DomainError
    data object MoldNameRequired : DomainError
    data object CavityCountInvalid : DomainError
    data object OperatorRequired : DomainError
    data object ReferenceInvalid : DomainError
    data object BatchClosed : DomainError
    data object PointLabelRequired : DomainError
    data class PointLabelTaken(val label: String) : DomainError
    data class BoardAlreadyInBatch(val pointLabel: String) : DomainError
    /**
     * Carries both the other batch's code and the conflicting point label.
     */
    data class BoardInOtherOpenBatch(val batchCode: String, val pointLabel: String) : DomainError
    data object PointRemoved : DomainError
}
