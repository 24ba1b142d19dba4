/*
 * Keeps the assembly-preferences button state and the basket event callback. When invoked as a
 * composable BoxScope lambda, it renders ButtonAssemblyPreferences with 16 dp horizontal padding.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.assemblysettings.components.ButtonAssemblyPreferences
import ru.renrevo.app.ui.basket.assemblysettings.components.ButtonAssemblyPreferencesState

internal class BasketFullScreenAssemblyButtonBlock(private val buttonState: ButtonAssemblyPreferencesState, private val action: (BasketEvent) -> Unit) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        // Unlike the other blocks here, action is passed in unwrapped, so
        // ButtonAssemblyPreferences decides which BasketEvent gets sent.
        ButtonAssemblyPreferences(Modifier.padding(horizontal = 16.dp), buttonState, action)
    }
}
