/*
 * Lists the three kinds of tag a HistoryItemContainer can carry.
 */
package ru.renrevo.core.model.purchase

enum class HistoryType {
    CHEQUE,
    TRANSACTION,
    GIFTCARD
}
