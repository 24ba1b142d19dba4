/*
 * Handler taking a Boolean and a PaymentBinding; both arguments are discarded.
 */
package ru.renrevo.app.ui.order.details

import ru.renrevo.core.model.payment.PaymentBinding

internal val CheckoutListBindingSelected: (Boolean, PaymentBinding) -> Unit = { _, _ -> }
