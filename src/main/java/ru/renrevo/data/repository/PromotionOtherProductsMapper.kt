package ru.renrevo.data.repository

import ru.renrevo.core.model.catalog.ProductsOtherResponse
import ru.renrevo.data.models.catalog.ProductsOtherResponseDTO
import ru.renrevo.data.models.catalog.toProductsOtherResponse

/**
 * Turns a ProductsOtherResponseDTO into the core ProductsOtherResponse by calling the DTO's
 * toProductsOtherResponse extension.
 */
internal val PromotionOtherProductsMapper: (ProductsOtherResponseDTO) -> ProductsOtherResponse = { it.toProductsOtherResponse() }
