/*
 * Maps OrderRateDTO to the core OrderRate, keeping only each basket item's imagesResized list; a
 * null basketItems stays null.
 */
package ru.renrevo.data.models.order

import ru.renrevo.core.model.order.OrderRate

internal fun OrderRateDTO.toOrderRate(): OrderRate {
    return OrderRate(
        id = id,
        number = number,
        orderDate = orderDate,
        imagesResized = basketItems?.map { basketItem -> basketItem.imagesResized }
    )
}
