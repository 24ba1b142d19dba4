/*
 * Box content that draws BasketPacking with a 16 dp horizontal inset. It passes the packing model
 * and the basket event handler through unchanged, so any event that BasketPacking emits reaches
 * the caller's handler.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketPacking
import ru.renrevo.app.ui.basket.compose_components.uiitems.PackingUi

/**
 * Both values are fixed at construction, so a changed packing model needs a new instance.
 */
internal class BasketFullScreenPackingItemContent(private val packingUi: PackingUi,
    private val action: (BasketEvent) -> Unit) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        BasketPacking(Modifier.padding(horizontal = 16.dp), packingUi, action)
    }
}
