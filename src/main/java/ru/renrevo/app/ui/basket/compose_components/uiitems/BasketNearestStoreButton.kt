/*
 * Renders the basket's full-width nearest-store action button from a NearestStoreButtonUi,
 * forwarding its text and button state and passing clicks through to the caller.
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
fun BasketNearestStoreButton(
    modifier: Modifier = Modifier,
    state: NearestStoreButtonUi,
    onClick: () -> Unit
) {
    // heightIn keeps the button at least 40dp tall while still letting it grow.
    ActionButtonWithStates(
        modifier = modifier
            .heightIn(min = 40.dp)
            .fillMaxWidth(),
        text = state.text,
        state = state.btn,
        mode = ActionButtonModes.BorderGreen(TypeHeightButton.M),
        onClick = onClick
    )
}

/**
 * Only text is set here, so btn takes whatever default NearestStoreButtonUi declares.
 */
val defaultNearestStoreButtonState = NearestStoreButtonUi(
    text = "Вернуть ближайший магазин"
)
