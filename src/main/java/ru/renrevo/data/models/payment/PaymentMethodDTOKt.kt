/*
 * Maps each wire-format payment method to its core counterpart one to one; with no else branch, a
 * new PaymentMethodDTO constant fails to compile until it is mapped here.
 */
@file:JvmName("PaymentMethodDTOKt")

package ru.renrevo.data.models.payment

import ru.renrevo.core.model.payment.PaymentMethod

fun PaymentMethodDTO.toPaymentMethod(): PaymentMethod =
    when(this) {
        PaymentMethodDTO.CARD -> PaymentMethod.CARD
        PaymentMethodDTO.GOOGLE_PAY -> PaymentMethod.GOOGLE_PAY
        PaymentMethodDTO.SBP -> PaymentMethod.SBP
        PaymentMethodDTO.SBER_PAY -> PaymentMethod.SBER_PAY
}
