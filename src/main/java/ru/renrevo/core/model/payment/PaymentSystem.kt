/*
 * Payment systems with a case-insensitive lookup: fromValue maps "visa" to VISA, and null or
 * unmatched text to EMPTY.
 */
package ru.renrevo.core.model.payment

enum class PaymentSystem {
    MASTERCARD,
    VISA,
    MIR,
    EMPTY;

    companion object {
        fun fromValue(value: String?) = values().firstOrNull {
            it.name.equals(value, ignoreCase = true)
        } ?: EMPTY
    }

}
