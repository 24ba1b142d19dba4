/*
 * Response with an optional PromoDialogTemplate and a CatalogGridSection list, both null by
 * default.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate

data class CatalogGridSectionsResponse(
	val alertTemplate: PromoDialogTemplate? = null,
	val catalogCarousel: List<CatalogGridSection>? = null
) : Serializable
