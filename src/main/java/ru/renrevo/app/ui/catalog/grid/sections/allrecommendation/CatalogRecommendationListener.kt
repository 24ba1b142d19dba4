/*
 * Receives three events: a card tap with its section heading, a deeplink given as name and string,
 * and a retry.
 */
package ru.renrevo.app.ui.catalog.grid.sections.allrecommendation

import ru.renrevo.core.model.catalog.CatalogCarouselItem

interface CatalogRecommendationListener {
    fun onItemClick(item: CatalogCarouselItem, headSection: String?)
    fun onDeeplinkClick(name: String, strDeeplink: String)
    fun onRetry()
}
