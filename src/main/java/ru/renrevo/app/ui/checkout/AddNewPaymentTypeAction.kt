/*
 * Requests a payment binding from the repository for the given type, and on success for an SBP
 * binding posts an OpenSbp effect carrying the response to the view model's payment action
 * channel.
 */
package ru.renrevo.app.ui.checkout

import androidx.lifecycle.viewModelScope
import app.callback.ErrorCallback
import kotlinx.coroutines.launch
import ru.renrevo.app.ui.payment.block.PaymentBlockEffect
import ru.renrevo.core.model.payment.PaymentType

internal class AddNewPaymentTypeAction(
    private val viewModel: CheckoutViewModel,
    private val paymentType: PaymentType?,
    private val onError: ErrorCallback
) {
    suspend operator fun invoke() {
        // A null payment type returns here, before any request is made.
        val response = paymentType?.let {
            viewModel.paymentRepository.addBinding(
                callback = onError,
                paymentType = it
            )
        } ?: return

        if (response.success) {
            when (paymentType) {
                // The effect is sent from a new coroutine in the view model scope, so invoke
                // doesn't wait for the channel to accept it.
                PaymentType.SBP_BIND -> viewModel.viewModelScope.launch {
                    viewModel.paymentActionChannel.send(
                        PaymentBlockEffect.OpenSbp(
                            response,
                            PaymentType.SBP_BIND
                        )
                    )
                }
                else -> {
                }
            }
        }
    }
}
