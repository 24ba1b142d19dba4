package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.PlaceAdditionalOrderItem
import ru.renrevo.app.ui.basket.compose_components.uiitems.PlaceAdditionalOrderItemUi

/**
 * Composable замыкание для вызова [PlaceAdditionalOrderItem] в блоке с
 * предложением оформить допзаказ.
 */
internal fun BasketPlaceAdditionalOrderBlock(
    placeAdditionalOrderItemUi: PlaceAdditionalOrderItemUi,
    action: (BasketEvent) -> Unit,
): @Composable BoxScope.() -> Unit = {
    PlaceAdditionalOrderItem(
        modifier = Modifier.padding(horizontal = 8.dp),
        state = placeAdditionalOrderItemUi,
        onClick = remember(action) { PlaceAdditionalOrderClick(action) },
    )
}
