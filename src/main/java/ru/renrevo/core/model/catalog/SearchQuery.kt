/*
 * Serializable search query text with an optional count.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class SearchQuery(
    val query: String,
    val count: Int?
) : Serializable
