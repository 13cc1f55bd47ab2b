package com.dorrevio.pressuretag.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Maps every element of each emitted list with [transform]. */
internal fun <T, R> Flow<List<T>>.mapList(transform: (T) -> R): Flow<List<R>> =
    map { list -> list.map { transform(it) } }

/** Maps each emitted value with [transform], passing nulls through unchanged. */
internal fun <T, R> Flow<T?>.mapNullable(transform: (T) -> R): Flow<R?> =
    map { it?.let(transform) }
