/*
 * Holds the payment button's state and label, which default to enabled with the confirm-payment
 * text.
 */
package ru.renrevo.app.ui.payment.details

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

data class ButtonsPaymentDetailState(
    val paymentButtonState: ActionButtonStates = ActionButtonStates.Enabled,
    val buttonText: String = "Подтвердить оплату"
)
