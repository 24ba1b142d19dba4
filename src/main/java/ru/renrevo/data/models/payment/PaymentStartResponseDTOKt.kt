/*
 * Maps the payment-start DTOs read from JSON into core model types. Each response mapper copies
 * success as is and converts its nested DTO through the toPayStartShort overload that matches the
 * receiver type.
 */
@file:JvmName("PaymentStartResponseDTOKt")

package ru.renrevo.data.models.payment

import ru.renrevo.core.model.payment.PayStartShort
import ru.renrevo.core.model.payment.PayStartShortDontWorkPayService
import ru.renrevo.core.model.payment.PaymentStartDontWorkPayServiceResponse
import ru.renrevo.core.model.payment.PaymentStartResponse

/**
 * The arguments are passed by position, so their order must follow the
 * PayStartShortDontWorkPayService constructor's parameters.
 */
internal fun PayStartShortDontWorkPayServiceDTO.toPayStartShort() =
    PayStartShortDontWorkPayService(
        fullDiscount, payUrl
    )

internal fun PaymentStartDontWorkPayServiceResponseDTO.toPaymentStartDontWorkPayServiceResponse() =
    PaymentStartDontWorkPayServiceResponse(
        success, payStartShortDontWorkPayService.toPayStartShort()
    )

internal fun PaymentStartResponseDTO.toPaymentStartResponse() =
    PaymentStartResponse(
        success, payStartShort.toPayStartShort()
    )

/**
 * This overload takes a PayStartShortDTO receiver and passes checkInterval and checkPayments by
 * position.
 */
internal fun PayStartShortDTO.toPayStartShort() =
    PayStartShort(
        checkInterval, checkPayments
    )
