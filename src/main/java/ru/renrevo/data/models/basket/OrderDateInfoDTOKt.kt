/*
 * Maps an OrderDateInfoDTO to OrderDateInfo, copying the date and display fields directly. The
 * slot is converted with toSlotItem only when it is present and otherwise stays null.
 */
package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.OrderDateInfo
import ru.renrevo.data.models.delivery.toSlotItem

fun OrderDateInfoDTO.toOrderDateInfo(): OrderDateInfo = OrderDateInfo(
    orderDate = orderDate,
    displayDateDelivery = displayDateDelivery,
    displayDatePickUp = displayDatePickUp,
    displayTimeDelivery = displayTimeDelivery,
    slot = slot?.toSlotItem(null),
    displayDate = displayDate
)
