/*
 * Groups the payment chooser block's inputs into one immutable value, with a default for every
 * field.
 */
package ru.renrevo.app.ui.payment.block

import ru.renrevo.core.model.payment.PaymentBinding

/**
 * The nullable flags default to null, which keeps an unset value apart from false.
 */
data class PaymentChooserBlockParam(
    val currentPaymentBinding: PaymentBinding? = null,
    val masterId: String? = null,
    val orderId: String? = null,
    val hasAlco: Boolean? = null,
    val isDelivery: Boolean = false,
    val isAllPayServDown: Boolean? = null
)
