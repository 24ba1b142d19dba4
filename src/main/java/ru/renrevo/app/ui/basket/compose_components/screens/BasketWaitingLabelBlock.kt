package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketWaitingLabelContainer
import ru.renrevo.app.ui.basket.compose_components.uiitems.WaitingLabelUi

/**
 * Composable замыкание для вызова [BasketWaitingLabelContainer] в блоке с
 * меткой ожидания.
 */
internal fun BasketWaitingLabelBlock(
    waitingLabelUi: WaitingLabelUi,
    action: (BasketEvent) -> Unit,
): @Composable BoxScope.() -> Unit = {
    BasketWaitingLabelContainer(
        modifier = Modifier.padding(horizontal = 16.dp),
        state = waitingLabelUi,
        onClickGreenBtn = remember(action) { GoToCatalogClick(action) },
        onClickSoftBtn = remember(action) { GoToCatalogClick(action) },
    )
}
