package ru.renrevo.data.models.shop

import remains.RemainsShop
import remains.ShopRemainsItem
import remains.ShopsSource

fun ProductRemainsDTO.toProductRemains(): ShopRemainsItem {
    return ShopRemainsItem(
        productId = productId,
        remain = remain,
        quantity = quantity
    )
}

/**
 * A null shops list stays null after mapping. It is not turned into an empty list.
 */
fun RemainsAllShopBasketResponseDTO.toRemainsAllShopBasketResponse(): ShopsSource {
    return ShopsSource(
        shops = shops?.map { it.toRemainsShop() }
    )
}

/**
 * Null items stay null. Each element is mapped with toProductRemains.
 */
fun RemainsShopDTO.toRemainsShop(): RemainsShop {
    return RemainsShop(
        id = id,
        number = number,
        inBasket = inBasket,
        inShop = inShop,
        address = address,
        lat = lat,
        lon = lon,
        distance = distance,
        items = items?.map { it.toProductRemains() }
    )
}
