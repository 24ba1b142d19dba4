/*
 * Holds the category id and the nullable hotkey tabs, recommendations and grid sections as one
 * UiState subclass.
 */
package ru.renrevo.app.ui.catalog.grid.sections.root

import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.catalog.CatalogCarouselRecom
import ru.renrevo.core.model.catalog.CatalogGridSection
import ru.renrevo.core.model.catalog.CatalogTab

/**
 * Each list may be null, and nothing here turns a null into an empty list.
 */
class CatalogGridRootState(
    val categoryId: Int,
    val listHotkeys: List<CatalogTab>?,
    val catalogGridRecommendation: List<CatalogCarouselRecom>?,
    val catalogGridSections: List<CatalogGridSection>?
) : UiState()
