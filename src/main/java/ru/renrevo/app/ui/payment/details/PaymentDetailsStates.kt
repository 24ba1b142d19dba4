/*
 * Holds the payment details screen state, which starts as loading with an empty order id, no
 * details, no user and KGL payment off.
 */
package ru.renrevo.app.ui.payment.details

import ru.renrevo.core.model.payment.PaymentDetails
import ru.renrevo.core.model.user.User

data class PaymentDetailsStates(
    val status: PaymentLoadStatus = PaymentLoadStatus.Loading,
    val orderId: String = "",
    val paymentDetails: PaymentDetails? = null,
    val paymentByKgl: Boolean = false,
    val user: User? = null
)
