/*
 * Carries the optional payment type for an add-item request.
 */
package ru.renrevo.app.ui.payment.components

import ru.renrevo.core.model.payment.PaymentType

data class AllowedToAddItemRequestParam(
    val paymentType: PaymentType?
)
