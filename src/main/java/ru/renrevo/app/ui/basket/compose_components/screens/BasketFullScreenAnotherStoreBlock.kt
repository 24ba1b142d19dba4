/*
 * Wraps the another-store item as a composable BoxScope lambda, so a screen can keep it as a value
 * and invoke it inside a Box. Clicks go through BasketFullScreenAnotherStoreClick.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.BasketAnotherStore
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.BasketAnotherStoreUi

internal class BasketFullScreenAnotherStoreBlock(private val basketShopFoundRemains: BasketAnotherStoreUi, private val action: (BasketEvent) -> Unit) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        // remember keyed on action keeps one click adapter across recompositions and builds a new
        // one only when a different action arrives.
        BasketAnotherStore(Modifier.padding(horizontal = 16.dp), basketShopFoundRemains, remember(action) { BasketFullScreenAnotherStoreClick(action) })
    }
}
