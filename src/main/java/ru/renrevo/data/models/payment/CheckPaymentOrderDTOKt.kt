/*
 * Maps the network DTO one-to-one onto the core CheckPaymentOrder model, copying all three fields
 * unchanged.
 */
@file:JvmName("CheckPaymentOrderDTOKt")

package ru.renrevo.data.models.payment

import ru.renrevo.core.model.payment.CheckPaymentOrder

fun CheckPaymentOrderDTO.toCheckPaymentOrder(): CheckPaymentOrder =
    CheckPaymentOrder(
        orderPaidStatus = orderPaidStatus,
        orderCheckDelay = orderCheckDelay,
        orderWaitPaid = orderWaitPaid,
    )
