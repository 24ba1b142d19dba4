/*
 * Button text and state; the defaults give empty text in the Enabled state.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

data class NearestStoreButtonUi(
    val text: String = "",
    val btn: ActionButtonStates = ActionButtonStates.Enabled
)
