/*
 * Converts the wrapper to the core BasketResponseCatalog by mapping its nested basket with
 * toBasketShortCatalog.
 */
package ru.renrevo.data.models.basketshort

import ru.renrevo.core.model.basketshort.BasketResponseCatalog

fun BasketResponseCatalogDTO.toBasketResponseCatalog() = BasketResponseCatalog(
    basket = basket.toBasketShortCatalog()
)
