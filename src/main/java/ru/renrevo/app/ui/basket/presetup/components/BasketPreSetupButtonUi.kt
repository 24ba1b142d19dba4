package ru.renrevo.app.ui.basket.presetup.components

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

/**
 * Model of the button
 */
data class BasketPreSetupButtonUi(
    val status: ActionButtonStates = ActionButtonStates.Enabled,
    val name: String = ""
)
