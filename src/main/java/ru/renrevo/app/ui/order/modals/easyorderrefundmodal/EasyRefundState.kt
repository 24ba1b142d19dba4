/*
 * Immutable modal state; the view model replaces it with copies through its state flow.
 */
package ru.renrevo.app.ui.order.modals.easyorderrefundmodal

data class EasyRefundState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val url: String = "",
    val orderId: String? = "",
    val orderNumber: String? = "",
    val isAlreadyCreated: Boolean = false,
)
