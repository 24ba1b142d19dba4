package ru.renrevo.data.models.shop

import ru.renrevo.core.model.shop.ShopRemainsAllBasketResponse

/**
 * A null shops list stays null after mapping. It is not turned into an empty list. The shops and
 * their items are mapped as in ShopRemainsAllBasketDTOKt.
 */
fun RemainsAllShopBasketResponseDTO.toRemainsAllShopBasketResponse(): ShopRemainsAllBasketResponse {
    return ShopRemainsAllBasketResponse(
        shops = shops?.map { it.toRemainsShop() }
    )
}
