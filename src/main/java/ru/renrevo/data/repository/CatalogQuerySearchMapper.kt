/*
 * Turns a SearchBarcodeResponseDTO into the core SearchBarcodeResponse by calling the DTO's
 * toSearchBarcodeResponse extension.
 */
package ru.renrevo.data.repository

import ru.renrevo.core.model.search.SearchBarcodeResponse
import ru.renrevo.data.models.search.SearchBarcodeResponseDTO
import ru.renrevo.data.models.search.toSearchBarcodeResponse

internal val CatalogQuerySearchMapper: (SearchBarcodeResponseDTO) -> SearchBarcodeResponse = { it.toSearchBarcodeResponse() }
