/*
 * Holds the visibility, title, optional amount and state of the basket's clear and checkout
 * buttons, both hidden by default.
 */
package ru.renrevo.app.ui.basket

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

data class BasketButtons(
    val isClearBasketVisible: Boolean = false,
    val isGoToCheckoutVisible: Boolean = false,
    val goToCheckoutTitle: String = "Перейти к оформлению",
    val goToCheckoutValue: Double? = null,
    val goToCheckoutState: ActionButtonStates = ActionButtonStates.Enabled
)
