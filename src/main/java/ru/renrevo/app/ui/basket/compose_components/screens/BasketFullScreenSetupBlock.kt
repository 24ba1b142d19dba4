/*
 * Renders BasketSetupInfoBlock from the setup UI model with 16 dp horizontal padding. Its main
 * click sends BasketEvent.OnClickBasketSetup, and the other two callbacks are the do-nothing
 * singletons.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.widgets.compose.basketsetupblock.BasketSetupInfoBlock
import ru.renrevo.app.widgets.compose.basketsetupblock.BasketSetupInfoUi

internal class BasketFullScreenSetupBlock(private val setupInfo: BasketSetupInfoUi, private val action: (BasketEvent) -> Unit) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        // The no-op objects are singletons and need no remember; only the adapter that captures
        // action is remembered, keyed on action.
        BasketSetupInfoBlock(Modifier.padding(horizontal = 16.dp), setupInfo, remember(action) { BasketFullScreenSetupClick(action) }, BasketFullScreenNoOpInfoIconClick, BasketFullScreenNoOpBlockDialog)
    }
}
