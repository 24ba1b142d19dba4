/*
 * One level of catalog navigation keyed by category id. Categories and promotions start null and,
 * with the two option flags, are mutable, so a level can be filled in after it is created.
 */
package ru.renrevo.app.ui.catalog

import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.catalog.Category
import ru.renrevo.core.model.catalog.CategoryPromotion

data class CatalogStackItem(
    val categoryId: Int,
    val title: String = String.emptyString(),
    var categories: List<Category>? = null,
    var promotions: List<CategoryPromotion>? = null,
    var optionPromotions: Boolean = false,
    var optionAllProducts: Boolean = true,
    val restoreCategories: Boolean = false,
    val fromBackStack: Boolean = false
)
