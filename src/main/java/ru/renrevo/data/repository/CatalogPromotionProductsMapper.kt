/*
 * Turns a products DTO into ProductsResponse through toProductsResponse, the same conversion as
 * the other products mappers.
 */
package ru.renrevo.data.repository

import ru.renrevo.core.model.catalog.ProductsResponse
import ru.renrevo.data.models.catalog.ProductsResponseDTO
import ru.renrevo.data.models.catalog.toProductsResponse

internal val CatalogPromotionProductsMapper: (ProductsResponseDTO) -> ProductsResponse = { it.toProductsResponse() }
