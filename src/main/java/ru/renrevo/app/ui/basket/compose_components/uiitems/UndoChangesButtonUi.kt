/*
 * Button text and state, defaulting to empty text and Enabled.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

data class UndoChangesButtonUi(
    val text: String = "",
    val btn: ActionButtonStates = ActionButtonStates.Enabled
)
