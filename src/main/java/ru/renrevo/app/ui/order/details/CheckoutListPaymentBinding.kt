/*
 * Composable lambda that renders chooseAPayment for one hard-coded PaymentBinding, a pay-later
 * type on the Mastercard system with a fixed title. The binding is shown selected and
 * non-expandable, with its hint visible. Clicks go to CheckoutListPaymentBindingClick.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.runtime.Composable

import ru.renrevo.core.model.payment.PaymentBinding
import ru.renrevo.core.model.payment.PaymentSystem
import ru.renrevo.core.model.payment.PaymentType

internal val CheckoutListPaymentBinding: @Composable () -> Unit = {
    chooseAPayment(
        paymentBinding = PaymentBinding(
            id = "",
            type = PaymentType.PAY_LATER,
            title = "XXXX9028",
            paymentSystem = PaymentSystem.MASTERCARD,
            null
        ),
        showHint = true,
        isExpandable = false,
        isSelected = true,
        onClick = CheckoutListPaymentBindingClick
    )
}
