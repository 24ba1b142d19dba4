/*
 * Catalog destinations: home and search carry no data; items carry a category, and promotions
 * carry a category and a promo.
 */
package ru.renrevo.app.ui.catalog

sealed class CatalogRoute {

    object CatalogHome : CatalogRoute()

    object CatalogSearch : CatalogRoute()

    data class CatalogItems(val categoryId: Int) : CatalogRoute()

    data class CatalogPromotions(val categoryId: Int, val promoId: Int) : CatalogRoute()

}
