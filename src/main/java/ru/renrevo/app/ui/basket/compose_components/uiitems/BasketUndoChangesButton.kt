/*
 * Draws a full-width soft button at least 40dp tall. Its label and button state come from
 * UndoChangesButtonUi, and the tap goes straight to onClick rather than through a BasketEvent.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton

@Composable
internal fun BasketUndoChangesButton(
    modifier: Modifier = Modifier,
    state: UndoChangesButtonUi,
    onClick: () -> Unit,
) {

    ActionButtonWithStates(
        modifier = modifier
            .heightIn(min = 40.dp)
            .fillMaxWidth(),
        text = state.text,
        onClick = onClick,
        state = state.btn,
        mode = ActionButtonModes.Soft(TypeHeightButton.M)
    )
}

/**
 * Only the text is set here, so btn and the other fields keep the constructor's defaults.
 */
val defaultUndoChangesButtonState = UndoChangesButtonUi(
    text = "Отменить изменения",
)
