/*
 * User and startup events passed to the screen's action callback; InitialState carries the flags
 * and order id the screen starts with.
 */
package ru.renrevo.app.ui.payment.addnewtype

import ru.renrevo.app.ui.payment.components.AllowedToAddItemRequestParam

sealed interface PaymentMethodAction {
    data class OnClickAllowedToAdd(val param: AllowedToAddItemRequestParam?) : PaymentMethodAction
    data object OnClickClose : PaymentMethodAction

    data class InitialState(
        val isDelivery: Boolean,
        val isOrder: Boolean,
        val orderId: String?,
        val isReadyForSPaySdk: Boolean
    ): PaymentMethodAction
}
