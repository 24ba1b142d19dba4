/*
 * Fixed set of three field identifiers, in ordinal order PHONE, AMOUNT, CARD.
 */
package ru.renrevo.core.model.error

enum class TransferErrorField {
    PHONE, AMOUNT, CARD
}
