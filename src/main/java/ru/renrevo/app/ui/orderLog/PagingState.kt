/*
 * Immutable state of a paged list: its items, page counters, totals, loading flags and any
 * failure.
 */
package ru.renrevo.app.ui.orderLog

import ru.renrevo.core.model.error.Failure

data class PagingState<Model>(
    val loading: Boolean = false,
    val localUpdate: Boolean = false,
    val data: List<Model> = emptyList(),
    val error: Failure? = null,
    val page: Int = 0,
    val totalCount: Int = 0,
    val totalPages: Int? = null,
)
