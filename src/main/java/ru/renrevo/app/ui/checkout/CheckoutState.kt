/*
 * Models the checkout screen as one of four states: Loading, Initialization with the loaded basket
 * and payment data, Error wrapping a Failure, or CloseCheckout, which asks the screen to close.
 */
package ru.renrevo.app.ui.checkout

import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.helper.BasketTexts
import ru.renrevo.core.model.helper.ModalFriend
import ru.renrevo.core.model.order.OrderPaymentResponse

sealed class CheckoutState {
    data object Loading : CheckoutState()
    /**
     * errorRecipientFriend can hold a Failure next to otherwise loaded data, so this state does
     * not by itself mean everything succeeded.
     */
    data class Initialization(
        val basket: Basket,
        val orderPaymentResponse: OrderPaymentResponse,
        val paymentByKgl: Boolean,
        val basketTexts: BasketTexts?,
        val modalFriend: ModalFriend?,
        val errorRecipientFriend: Failure?
    ) : CheckoutState()

    data class Error(val error: Failure) : CheckoutState()
    data object CloseCheckout : CheckoutState()
}
