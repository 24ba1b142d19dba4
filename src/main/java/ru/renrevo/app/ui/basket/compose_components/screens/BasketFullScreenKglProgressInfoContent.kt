package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.KglProgressInfoRender
import ru.renrevo.app.ui.basket.compose_components.uiitems.KglProgressState

// Box content of the full basket screen that shows the KGL progress info.
internal fun BasketFullScreenKglProgressInfoContent(
    kglProgress: KglProgressState,
    action: (BasketEvent) -> Unit,
): @Composable BoxScope.() -> Unit = {
    KglProgressInfoRender(
        modifier = Modifier.padding(horizontal = 16.dp),
        state = kglProgress,
        onClickInfo = remember(action) { KglProgressInfoClickHandler(action) },
    )
}
