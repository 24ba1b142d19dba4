/*
 * Pairs a page of list-style search items with its Paging data.
 */
package ru.renrevo.core.model.search

import java.io.Serializable
import ru.renrevo.core.model.paging.Paging

data class SearchResponse(
    val items: SearchResult,
    val paging: Paging
) : Serializable
