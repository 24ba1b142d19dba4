/*
 * Describes one binding by id, with its optional payment type, in-use flag and optional label.
 */
package ru.renrevo.app.ui.payment.components

import ru.renrevo.core.model.payment.PaymentType

data class BindingsItemRequestParam(
    val bindingId: String,
    val paymentType: PaymentType?,
    val isInUse: Boolean,
    val label: String?
)
