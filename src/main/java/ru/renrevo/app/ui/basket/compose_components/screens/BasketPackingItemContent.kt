/*
 * Packages a single packing item and the basket event callback as a composable BoxScope content
 * lambda. When invoked, it draws BasketPacking with 16 dp horizontal padding and passes basket
 * events straight through.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.PackingUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketPacking

internal class BasketPackingItemContent(
    private val packingItem: PackingUi,
    private val action: (BasketEvent) -> Unit,
) : @Composable (BoxScope) -> Unit {
    /**
     * The BoxScope receiver is ignored, so placement inside the Box comes only from the padding
     * modifier.
     */
    @Composable
    override fun invoke(boxScope: BoxScope) {
        BasketPacking(
            modifier = Modifier.padding(horizontal = 16.dp),
            state = packingItem,
            action = action,
        )
    }
}
