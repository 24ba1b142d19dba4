package ru.renrevo.app.ui.catalog

sealed class CatalogRoute {

    object CatalogHome : CatalogRoute()

    object CatalogSearch : CatalogRoute()

    data class Items(val categoryId: Int) : CatalogRoute()

    /**
     * A promotion route needs both its category and the promotion id.
     */
    data class Promotions(val categoryId: Int, val promoId: Int) : CatalogRoute()

}
