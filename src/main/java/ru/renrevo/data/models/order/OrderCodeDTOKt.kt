/*
 * Maps each OrderCodeDTO constant to the core OrderCode constant of the same name, one to one. The
 * when is exhaustive with no else branch, so a new OrderCodeDTO constant fails compilation here
 * until its case is added.
 */
@file:JvmName("OrderCodeDTOKt")

package ru.renrevo.data.models.order

import ru.renrevo.core.model.order.OrderCode

fun OrderCodeDTO.toOrderCode(): OrderCode {
    return when (this) {
        OrderCodeDTO.NEED_PAY -> OrderCode.NEED_PAY
        OrderCodeDTO.READY -> OrderCode.READY
        OrderCodeDTO.PLACED -> OrderCode.PLACED
        OrderCodeDTO.PARTIAL -> OrderCode.PARTIAL
        OrderCodeDTO.FINISHED -> OrderCode.FINISHED
        OrderCodeDTO.CANCELED -> OrderCode.CANCELED
        OrderCodeDTO.CANCELED_BY_USER -> OrderCode.CANCELED_BY_USER
        OrderCodeDTO.ACCEPTED -> OrderCode.ACCEPTED
        OrderCodeDTO.TRANSFER_COURIER -> OrderCode.TRANSFER_COURIER
        OrderCodeDTO.TRANSFER_TO_SHOP -> OrderCode.TRANSFER_TO_SHOP
        OrderCodeDTO.PREPARING -> OrderCode.PREPARING
        OrderCodeDTO.DELIVERED -> OrderCode.DELIVERED
    }
}
