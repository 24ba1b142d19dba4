/*
 * Turns a products DTO into ProductsResponse by calling toProductsResponse, the same conversion as
 * CatalogProductsMapper.
 */
package ru.renrevo.data.repository

import ru.renrevo.core.model.catalog.ProductsResponse
import ru.renrevo.data.models.catalog.ProductsResponseDTO
import ru.renrevo.data.models.catalog.toProductsResponse

internal val CatalogFromFiltersUrlMapper: (ProductsResponseDTO) -> ProductsResponse = { it.toProductsResponse() }
