/*
 * Turns a products DTO into the core ProductsResponse by calling the DTO's toProductsResponse
 * extension.
 */
package ru.renrevo.data.repository

import ru.renrevo.core.model.catalog.ProductsResponse
import ru.renrevo.data.models.catalog.ProductsResponseDTO
import ru.renrevo.data.models.catalog.toProductsResponse

internal val CatalogProductsMapper: (ProductsResponseDTO) -> ProductsResponse = { it.toProductsResponse() }
