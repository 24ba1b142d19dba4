package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketDeliveryInfo
import ru.renrevo.app.ui.basket.compose_components.uiitems.DeliveryInfoState

// Box content of the full basket screen that shows the delivery info.
internal fun BasketFullScreenDeliveryInfoContent(
    deliveryInfo: DeliveryInfoState,
): @Composable BoxScope.() -> Unit = {
    BasketDeliveryInfo(
        modifier = Modifier.padding(horizontal = 16.dp),
        infoState = deliveryInfo,
    )
}
