/*
 * Payment methods as plain constants, with no attached data or lookup.
 */
package ru.renrevo.core.model.payment

/**
 * Типы оплаты
 */
enum class PaymentType {

    SBER_PAY,

    SBP_BIND,

    CARD,

    PAY_LATER,

}
