/*
 * Wraps a UiState and a category id as a DiffItem whose uniqueTag is one fixed string for every
 * instance.
 */
package ru.renrevo.app.ui.catalog.grid.sections.allrecommendation

import app.adapter.DiffItem
import ru.renrevo.common.ui.UiState

class CatalogGridAllRecommendationItem(
    val uiState: UiState,
    val categoryId: Int
) : DiffItem {
    override fun uniqueTag() = "CatalogGridAllRecommendationItem"
}
