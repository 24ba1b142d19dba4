/*
 * Maps the wire-level BasketOrderDetailsDTO to the core BasketOrderDetails model. Nested DTOs and
 * list elements go through their own mapper functions, and plain values are copied across
 * unchanged.
 */
package ru.renrevo.data.models.order

import ru.renrevo.core.model.order.BasketOrderDetails
import ru.renrevo.data.models.basket.toBannerInfo
import ru.renrevo.data.models.basket.toCalcInfo
import ru.renrevo.data.models.basket.toOrderDateInfo
import ru.renrevo.data.models.basket.toPackage
import ru.renrevo.data.models.cheque.toDiscountDetails
import ru.renrevo.data.models.shop.toShopLocation

/**
 * A null nested value or null list stays null, and an empty list maps to an empty list. Each list
 * is mapped element by element, so order and size are kept.
 */
fun BasketOrderDetailsDTO.toBasketOrderDetails() = BasketOrderDetails(
    totalWeight = totalWeight,
    shop = shop?.toShopLocation(),
    orderDateInfo = orderDateInfo?.toOrderDateInfo(),
    totalDiscountPrice = totalDiscountPrice,
    discountDetail = discountDetail?.map { it.toDiscountDetails() },
    calcInfo = calcInfo?.toCalcInfo(),
    bannerInfo = bannerInfo?.toBannerInfo(),
    packages = packages?.map { it.toPackage() },
    packagesChange = packagesChange,
    basketItems = basketItems?.map { it.toBasketItemOrderDetails() },
    deliveryInfo = deliveryInfo?.toDeliveryInfoOrderDetails()
)
