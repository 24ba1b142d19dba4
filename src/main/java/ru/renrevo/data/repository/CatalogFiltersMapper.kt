/*
 * Turns a catalog filters DTO into the core CatalogFiltersResponse by calling the DTO's
 * toCatalogFiltersResponse extension.
 */
package ru.renrevo.data.repository

import ru.renrevo.core.model.catalog.CatalogFiltersResponse
import ru.renrevo.data.models.catalog.CatalogFiltersResponseDTO
import ru.renrevo.data.models.catalog.toCatalogFiltersResponse

internal val CatalogFiltersMapper: (CatalogFiltersResponseDTO) -> CatalogFiltersResponse = { it.toCatalogFiltersResponse() }
