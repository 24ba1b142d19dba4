/*
 * Pairs a page of grid search items with its Paging data.
 */
package ru.renrevo.core.model.search

import java.io.Serializable
import ru.renrevo.core.model.paging.Paging

data class SearchGridResponse(
    val items: SearchResultGrid,
    val paging: Paging
) : Serializable
