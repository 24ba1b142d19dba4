/*
 * Holds an optional button text and an action-button state, which defaults to enabled.
 */
package ru.renrevo.app.ui.basket.remainsall.components

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

data class ShopRemainsAllItemButtonUi(
    val text: String? = null,
    val state: ActionButtonStates = ActionButtonStates.Enabled
)
