/*
 * Snapshot of a paged list: loaded items, loading and error flags, current page and total item
 * count.
 */
package ru.renrevo.app.ui.basket.additionalorder

import ru.renrevo.core.model.error.Failure

data class PagingState<Model>(
    val loading: Boolean = false,
    val localUpdate: Boolean = false,
    val data: List<Model> = emptyList(),
    val error: Failure? = null,
    val page: Int = 1,
    val totalCount: Int = 0,
    var idCloselyShop: Int? = null
)
