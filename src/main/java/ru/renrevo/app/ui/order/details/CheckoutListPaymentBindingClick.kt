/*
 * Receives the clicked PaymentBinding through the implicit it and ignores it.
 */
package ru.renrevo.app.ui.order.details

import ru.renrevo.core.model.payment.PaymentBinding

internal val CheckoutListPaymentBindingClick: (PaymentBinding) -> Unit = {}
