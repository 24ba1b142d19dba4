/*
 * Holds a catalog response: its section list and, when present, a promo dialog template read from
 * the alertTemplates key.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.promotionsdialog.PromoDialogTemplateDTO

@JsonClass(generateAdapter = true)
data class CategoryResponseDTO(
    @Json(name = "sections") val sections: List<CategoryDTO>,
    @Json(name = "alertTemplates") val promoDialogTemplate: PromoDialogTemplateDTO?
)
