/*
 * Wraps a catalog grid response of optional alert templates and optional grid sections, both null
 * when absent.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.promotionsdialog.PromoDialogTemplateDTO

/**
 * The JSON keys alertTemplates and catalogGrid map to properties with different Kotlin names.
 */
@JsonClass(generateAdapter = true)
data class CatalogGridSectionsResponseDTO(
    @Json(name = "alertTemplates")
    val alertTemplate: PromoDialogTemplateDTO? = null,
    @Json(name = "catalogGrid")
    val catalogCarousel: List<CatalogGridSectionDTO>? = null
)
