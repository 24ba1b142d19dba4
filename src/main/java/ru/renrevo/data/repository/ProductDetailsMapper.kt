package ru.renrevo.data.repository

import ru.renrevo.core.model.productdetails.ProductDetailsResponse
import ru.renrevo.data.models.productdetails.ProductDetailsResponseDTO
import ru.renrevo.data.models.productdetails.toProductDetailsResponse

/**
 * Turns a product details DTO into the core ProductDetailsResponse by calling its
 * toProductDetailsResponse extension.
 */
internal val ProductDetailsMapper: (ProductDetailsResponseDTO) -> ProductDetailsResponse = { it.toProductDetailsResponse() }
