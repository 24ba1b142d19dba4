/*
 * Serializable response holding the categories as sections and an optional promo dialog template.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate

data class CategoryResponse(
    val sections: List<Category>,
    val promoDialogTemplate: PromoDialogTemplate?
) : Serializable
