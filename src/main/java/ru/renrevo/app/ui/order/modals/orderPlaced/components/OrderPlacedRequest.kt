/*
 * Carries a placed order's id and number, both kept as strings.
 */
package ru.renrevo.app.ui.order.modals.orderPlaced.components

data class OrderPlacedRequest(
    val orderId: String,
    val orderNumber: String,
)
