/*
 * Maps a decoded basket line onto the core BasketItemShortCatalog. It copies every scalar field
 * unchanged and converts the nested product with toBasketProduct.
 */
package ru.renrevo.data.models.basketshort

import ru.renrevo.core.model.basketshort.BasketItemShortCatalog
import ru.renrevo.data.models.basket.toBasketProduct

fun BasketItemShortCatalogDTO.toBasketItemShortCatalog() = BasketItemShortCatalog(
    id = id,
    product = product.toBasketProduct(),
    totalDiscountPrice = totalDiscountPrice,
    quantity = quantity,
    quantityPack = quantityPack,
    quantityExt = quantityExt,
    isSsg = isSsg
)
