/*
 * Holds the checkout action button's state, starting as Loading with a default label until it is
 * replaced.
 */
package ru.renrevo.app.ui.checkout

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

data class CheckoutButtonState(
    val state: ActionButtonStates = ActionButtonStates.Loading,
    val buttonText: String = "Оформить заказ"
)
