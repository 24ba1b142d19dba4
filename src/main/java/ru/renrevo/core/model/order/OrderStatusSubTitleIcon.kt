/*
 * Lists the two values that OrderStatus.ico may take.
 */
package ru.renrevo.core.model.order

enum class OrderStatusSubTitleIcon {
    Time,
    Attention
}
