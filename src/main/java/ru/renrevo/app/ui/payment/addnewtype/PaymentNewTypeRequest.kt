/*
 * Parameters the screen opens with; they default to false flags and no order id.
 */
package ru.renrevo.app.ui.payment.addnewtype

data class PaymentNewTypeRequest(
    val isDelivery: Boolean = false,
    val isOrder: Boolean = false,
    val orderId: String? = null
)
