package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketNearestStoreButton
import ru.renrevo.app.ui.basket.compose_components.uiitems.NearestStoreButtonUi

/**
 * Composable замыкание для вызова [BasketNearestStoreButton] в блоке с
 * кнопкой ближайшего магазина.
 */
internal fun BasketNearestStoreBlock(
    nearestStoreButtonUi: NearestStoreButtonUi,
    action: (BasketEvent) -> Unit,
): @Composable BoxScope.() -> Unit = {
    BasketNearestStoreButton(
        modifier = Modifier.padding(horizontal = 16.dp),
        state = nearestStoreButtonUi,
        onClick = remember(action) { NearestStoreClick(action) },
    )
}
