/*
 * Turns a search DTO into the core SearchResponse by calling its toSearchResponse extension.
 */
package ru.renrevo.data.repository

import ru.renrevo.core.model.search.SearchResponse
import ru.renrevo.data.models.search.SearchResponseDTO
import ru.renrevo.data.models.search.toSearchResponse

internal val CatalogSearchMapper: (SearchResponseDTO) -> SearchResponse = { it.toSearchResponse() }
