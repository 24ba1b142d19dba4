/*
 * Converts the "other products" response DTOs into core models. Each block maps its products
 * through toProduct, and the response maps every block and copies description and header
 * unchanged.
 */
package ru.renrevo.data.models.catalog

import ru.renrevo.core.model.catalog.BlockOtherProduct
import ru.renrevo.core.model.catalog.ProductsOtherResponse
import ru.renrevo.data.models.product.toProduct

fun BlockOtherProductDTO.toBlockOtherProduct(): BlockOtherProduct {
    return BlockOtherProduct(
        title = title,
        products = products.map { it.toProduct() }
    )
}

fun ProductsOtherResponseDTO.toProductsOtherResponse(): ProductsOtherResponse {
    return ProductsOtherResponse(
        items = items.map { it.toBlockOtherProduct() },
        description = description,
        header = header
    )
}
