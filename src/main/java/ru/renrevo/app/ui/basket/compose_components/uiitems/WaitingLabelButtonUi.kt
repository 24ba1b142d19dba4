/*
 * Label button whose text must be given; its state defaults to Enabled.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

data class WaitingLabelButtonUi(
    val text: String,
    val state: ActionButtonStates = ActionButtonStates.Enabled
)
