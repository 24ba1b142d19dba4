/*
 * Holds the decoded product-details response: a required item and an optional promo dialog
 * template read from the alertTemplates key.
 */
package ru.renrevo.data.models.productdetails

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.promotionsdialog.PromoDialogTemplateDTO

@JsonClass(generateAdapter = true)
data class ProductDetailsResponseDTO(
    @Json(name = "item") val item: ProductDetailsDTO,
    @Json(name = "alertTemplates") val promoDialogTemplate: PromoDialogTemplateDTO?
)
