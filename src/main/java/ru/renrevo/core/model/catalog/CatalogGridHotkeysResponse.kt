/*
 * Pairs an optional PromoDialogTemplate with an optional CatalogTab list; both default to null.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate

data class CatalogGridHotkeysResponse(
    val alertTemplate: PromoDialogTemplate? = null,
    val catalogTab: List<CatalogTab>? = null
) : Serializable
