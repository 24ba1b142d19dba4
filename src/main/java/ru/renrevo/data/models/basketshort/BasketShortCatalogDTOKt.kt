/*
 * Converts the catalog basket summary DTO to its core model, converting each item and leaving a
 * null item list null.
 */
package ru.renrevo.data.models.basketshort

import ru.renrevo.core.model.basketshort.BasketShortCatalog

fun BasketShortCatalogDTO.toBasketShortCatalog(): BasketShortCatalog =
    BasketShortCatalog(
        totalDiscountPrice = totalDiscountPrice,
        basketItems = basketItems?.map { it.toBasketItemShortCatalog() },
        alcoInfoShow = alcoInfoShow
    )
