package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketWarningInfo
import ru.renrevo.app.ui.basket.compose_components.uiitems.WarningInfoUi

/**
 * Composable замыкание для вызова [BasketWarningInfo] в блоке с сообщением.
 */
internal fun BasketWarningInfoMiddleBlock(
    warningInfo: WarningInfoUi,
): @Composable BoxScope.() -> Unit = {
    BasketWarningInfo(
        modifier = Modifier.padding(horizontal = 16.dp),
        state = warningInfo,
    )
}
