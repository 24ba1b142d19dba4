/*
 * Packages the promo code block as a composable BoxScope content lambda. It reads the promo code
 * data from the basket state it was given. It then passes that data, the event callback and a
 * focus-clearing callback to PromoCodeItem.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.BasketState
import ru.renrevo.app.ui.basket.compose_components.uiitems.PromoCodeItem

internal class DrawPromoCodeBlock(private val basketUiState: BasketState,
  private val action: (BasketEvent) -> Unit,
  private val focusManager: FocusManager) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        // ClearFocus is built anew on every invocation, each time wrapping the same FocusManager
        // supplied at construction.
        PromoCodeItem(Modifier.padding(horizontal = 16.dp), basketUiState.screenContent.promoCodeUi, action, ClearFocus(focusManager = focusManager))
    }
}
