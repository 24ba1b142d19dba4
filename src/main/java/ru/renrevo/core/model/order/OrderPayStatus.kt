/*
 * Lists the values an order's payStatus can take, with no fallback entry.
 */
package ru.renrevo.core.model.order

enum class OrderPayStatus {
    PriceRefund,
    PriceDeliveryAdd,
    PriceDeliveryFree
}
