package ru.renrevo.app.ui.basket.compose_components.screens

import U.h_2
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.PackingUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketPacking

/**
 * Uses the same 16 horizontal padding as the setup block and passes action through without
 * wrapping.
 */
@Composable
internal fun e_2.BasketPackingContent(
    packingUi: PackingUi,
    action: (BasketEvent) -> Unit,
) {
    basketPacking(
        Modifier.padding(horizontal = h_2(16f)),
        packingUi,
        action,
    )
}
