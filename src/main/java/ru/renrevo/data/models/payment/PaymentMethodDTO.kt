/*
 * Wire-format payment method values; JSON strings must match these constant names.
 */
package ru.renrevo.data.models.payment

enum class PaymentMethodDTO {
    CARD,
    GOOGLE_PAY,
    SBP,
    SBER_PAY,
}
