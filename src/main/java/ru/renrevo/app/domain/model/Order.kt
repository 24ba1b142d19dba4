/*
 * Maps core order codes and status icons onto their UI-side enums, one case per constant. Neither
 * when has an else branch, so both stay exhaustive: a new constant in the source enums stops
 * compilation until it is mapped here.
 */
package ru.renrevo.app.domain.model

import ru.renrevo.core.model.order.OrderCode
import ru.renrevo.core.model.order.OrderStatusSubTitleIcon

/**
 * Names match one to one; for example PARTIAL maps to PARTIAL, which shows the ready icon.
 */
fun OrderCode.toOrderCodeUIO() = when (this) {
    OrderCode.NEED_PAY -> OrderCodeUIO.NEED_PAY
    OrderCode.READY -> OrderCodeUIO.READY
    OrderCode.PLACED -> OrderCodeUIO.PLACED
    OrderCode.PARTIAL -> OrderCodeUIO.PARTIAL
    OrderCode.FINISHED -> OrderCodeUIO.FINISHED
    OrderCode.CANCELED -> OrderCodeUIO.CANCELED
    OrderCode.CANCELED_BY_USER -> OrderCodeUIO.CANCELED_BY_USER
    OrderCode.ACCEPTED -> OrderCodeUIO.ACCEPTED
    OrderCode.TRANSFER_COURIER -> OrderCodeUIO.TRANSFER_COURIER
    OrderCode.TRANSFER_TO_SHOP -> OrderCodeUIO.TRANSFER_TO_SHOP
    OrderCode.PREPARING -> OrderCodeUIO.PREPARING
    OrderCode.DELIVERED -> OrderCodeUIO.DELIVERED
}

/**
 * Time and Attention each map to the UI constant of the same name.
 */
fun OrderStatusSubTitleIcon.toOrderStatusSubTitleIconUIO() = when (this) {
    OrderStatusSubTitleIcon.Time -> OrderStatusSubTitleIconUIO.Time
    OrderStatusSubTitleIcon.Attention -> OrderStatusSubTitleIconUIO.Attention
}
