/*
 * Holds an optional PromoDialogTemplate and CatalogCarouselRecom list; both default to null,
 * allowing empty construction.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate

data class CatalogGridRecommendationResponse(
    val alertTemplate: PromoDialogTemplate? = null,
    val catalogCarousel: List<CatalogCarouselRecom>? = null
) : Serializable
