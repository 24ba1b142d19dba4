/*
 * Maps the data-layer OrderShortDTO onto the core OrderShort model field by field.
 */
package ru.renrevo.data.models.ordershort

import ru.renrevo.core.model.ordershort.OrderShort
import ru.renrevo.data.models.order.toOrderStatus
import ru.renrevo.data.models.shop.toShopLocation

/**
 * Scalars copy over unchanged, while status, each list item, the address and the shop go through
 * their own converters. A null list, address or shop stays null instead of being emptied.
 */
fun OrderShortDTO.toOrderShort() = OrderShort(
    id = id,
    number = number,
    masterId = masterId,
    canAddOrder = canAddOrder,
    status = status.toOrderStatus(),
    totalKgl = totalKgl,
    isDelivery = isDelivery,
    currentRate = currentRate,
    canRateOrder = canRateOrder,
    displayDate = displayDate,
    orderDate = orderDate,
    totalDiscountPrice = totalDiscountPrice,
    items = items?.map { it.toItemsOrderShort() },
    destinationUserAddress = destinationUserAddress?.toUserAddressOrderShort(),
    ttFullAddress = ttFullAddress,
    shop = shop?.toShopLocation(),
    isPaySuccess = isPaySuccess,
    canRepeatOrder = canRepeatOrder,
)
