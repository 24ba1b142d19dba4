/*
 * Shows the basket packing block with a 16 dp side inset, and forwards the packing state and
 * basket events to BasketPacking.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.PackingUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketPacking

@Composable
internal fun BoxScope.BasketPackingContent(
    packingUi: PackingUi,
    action: (BasketEvent) -> Unit,
) {
    // The 16 dp side padding is fixed here and goes in as BasketPacking's modifier argument,
    // before the state and callback.
    BasketPacking(
        Modifier.padding(horizontal = 16.dp),
        packingUi,
        action,
    )
}
