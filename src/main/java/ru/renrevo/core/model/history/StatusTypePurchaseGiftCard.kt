/*
 * Lists the six codes that a StatusHistoryGiftCard status can carry.
 */
package ru.renrevo.core.model.history

enum class StatusTypePurchaseGiftCard {
    UNPAID, OPENED, DELIVERED, NOT_DELIVERED, PAID, SENT
}
