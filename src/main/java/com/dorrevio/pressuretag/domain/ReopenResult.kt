/*
 * Outcome of a reopen attempt: success, or the board conflicts blocking it.
 */
package com.dorrevio.pressuretag.domain

sealed interface ReopenResult {
    data object Reopened : ReopenResult
    data class Conflicts(val conflicts: List<BoardConflict>) : ReopenResult
}
