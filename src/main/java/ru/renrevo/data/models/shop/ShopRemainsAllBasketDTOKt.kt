/*
 * Converts the basket-remains response DTOs into core model objects one level at a time: the
 * response maps its shops, and each shop maps its items. A null shops or items list stays null
 * rather than becoming empty, and every other field is copied across unchanged.
 */
package ru.renrevo.data.models.shop

import ru.renrevo.core.model.shop.ProductRemains
import ru.renrevo.core.model.shop.RemainsShop
import ru.renrevo.core.model.shop.ShopRemainsAllBasketResponse

internal fun ProductRemainsDTO.toProductRemains(): ProductRemains {
    return ProductRemains(
        itemId = itemId,
        remain = remain
    )
}

internal fun RemainsShopDTO.toRemainsShop(): RemainsShop {
    return RemainsShop(
        id = id,
        number = number,
        address = address,
        pickupTimeEnd = pickupTimeEnd,
        deliveryCost = deliveryCost,
        inBasket = inBasket,
        inShop = inShop,
        lat = lat,
        lon = lon,
        items = items?.map { it.toProductRemains() }
    )
}

internal fun ShopRemainsAllBasketResponseDTO.toShopRemainsAllBasketResponse(): ShopRemainsAllBasketResponse {
    return ShopRemainsAllBasketResponse(
        shops = shops?.map { it.toRemainsShop() }
    )
}
