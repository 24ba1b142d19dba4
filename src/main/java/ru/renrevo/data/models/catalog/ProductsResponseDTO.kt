/*
 * Holds one page of parsed product-list JSON: every field is nullable, and all fields except pager
 * have defaults that apply when their keys are absent.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.paging.PagingDTO
import ru.renrevo.data.models.product.ProductDTO
import ru.renrevo.data.models.promotionsdialog.PromoDialogTemplateDTO

@JsonClass(generateAdapter = true)
data class ProductsResponseDTO(
	@Json(name = "items")
	val items: List<ProductDTO>? = emptyList(),

	@Json(name = "pager")
	val paging: PagingDTO?,

	@Json(name = "alertTemplates")
	val promoDialogTemplate: PromoDialogTemplateDTO? = null,

	@Json(name = "productListTitle")
	val productListTitle: String? = null,
)
