/*
 * Payment-methods block data: saved bindings, addable methods, optional add button and empty-state
 * message; all defaults yield a disabled, empty block.
 */
package ru.renrevo.app.ui.payment.block.components

import ru.renrevo.app.ui.payment.components.AllowedToAddItemUi
import ru.renrevo.app.ui.payment.components.BindingsItemUi

data class PaymentBlockMethodsUi(
    val isEnabled: Boolean = false,
    val bindings: List<BindingsItemUi> = emptyList(),
    val allowedToAdd: List<AllowedToAddItemUi> = emptyList(),
    val addNewMethodButton: PaymentBlockAddNewMethodState? = null,
    val emptyPaymentInfo: PaymentBlockInfoMessageUi? = null
)
