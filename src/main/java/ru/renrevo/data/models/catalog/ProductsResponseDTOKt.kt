/*
 * Maps the DTO to the domain ProductsResponse, replacing absent or null items with an empty list
 * and a missing pager with Paging(0, 0, 0), so domain code always gets non-null values for both.
 */
package ru.renrevo.data.models.catalog

import ru.renrevo.core.model.catalog.ProductsResponse
import ru.renrevo.core.model.paging.Paging
import ru.renrevo.data.models.paging.toPaging
import ru.renrevo.data.models.product.toProduct
import ru.renrevo.data.models.promotionsdialog.toPromoDialogTemplate

fun ProductsResponseDTO.toProductsResponse(): ProductsResponse = ProductsResponse(
	items = items?.map { it.toProduct() } ?: emptyList(),
	paging = paging?.toPaging() ?: Paging(0, 0, 0),
	promoDialogTemplate = promoDialogTemplate?.toPromoDialogTemplate(),
	productListTitle = productListTitle,
)
