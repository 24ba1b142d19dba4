/*
 * Payment options in the core model, separate from the wire-format enum.
 */
package ru.renrevo.core.model.payment

enum class PaymentMethod {
    CARD,
    GOOGLE_PAY,
    SBP,
    SBER_PAY,
}
