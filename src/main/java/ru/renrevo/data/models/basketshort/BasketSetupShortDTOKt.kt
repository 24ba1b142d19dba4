/*
 * Converts the basket-setup response DTOs into core-model objects. Plain values are copied across,
 * and nested DTOs go through their own converters.
 */
package ru.renrevo.data.models.basketshort

import ru.renrevo.core.model.basketshort.BasketSetupResponse
import ru.renrevo.core.model.basketshort.BasketSetupShort
import ru.renrevo.data.models.basket.toDeliveryInfo
import ru.renrevo.data.models.basket.toOrderDateInfo
import ru.renrevo.data.models.shop.toShopLocation

fun BasketSetupResponseDTO.toBasketSetupResponse(): BasketSetupResponse =
    BasketSetupResponse(
        basket = basket.toBasketSetupShort()
    )

/**
 * Nullable nested fields stay null when the DTO lacks them, and only values that are present are
 * converted. Basket items are converted one at a time, keeping list order.
 */
fun BasketSetupShortDTO.toBasketSetupShort(): BasketSetupShort =
    BasketSetupShort(
        alcoInfoShow = alcoInfoShow,
        totalDiscountPrice = totalDiscountPrice,
        basketItems = basketItems?.map { it.toBasketItemShortCatalog() },
        orderDateInfo = orderDateInfo?.toOrderDateInfo(),
        userTt = userTt,
        masterId = masterId,
        canBeAdded = canBeAdded,
        shop = shop?.toShopLocation(),
        deliveryInfo = deliveryInfo?.toDeliveryInfo()
    )
