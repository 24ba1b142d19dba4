/*
 * A named CatalogGridSubSectionItem list; alertTemplate is var, so reassigning it alters equals
 * and hashCode results.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate

data class CatalogGridSubSectionsResponse(
	var alertTemplate: PromoDialogTemplate? = null,
	val name: String? = null,
	val catalogCarousel: List<CatalogGridSubSectionItem>? = null
) : Serializable
