/*
 * Immutable UI state: it starts LOADING with no addable items and no request, and
 * PaymentMethodScreen switches on its status.
 */
package ru.renrevo.app.ui.payment.addnewtype

import ru.renrevo.app.ui.payment.components.AllowedToAddItemUi

data class PaymentNewTypeState(
    val status: PaymentMethodScreenStatus = PaymentMethodScreenStatus.LOADING,
    val allowedToAdd: List<AllowedToAddItemUi> = emptyList(),
    val param: PaymentNewTypeRequest? = null
)
