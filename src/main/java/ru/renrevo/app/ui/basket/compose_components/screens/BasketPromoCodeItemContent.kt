/*
 * Adapts the basket screen state into a composable BoxScope slot that draws the promo code field.
 * Only the promo code part of the state is read. When PromoCodeItem asks to drop focus, the call
 * is routed to the supplied FocusManager.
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

/**
 * The whole BasketState is kept, but only screenContent.promoCodeUi is read, and it is read when
 * invoke composes.
 */
internal class BasketPromoCodeItemContent(
    private val basketUiState: BasketState,
    private val action: (BasketEvent) -> Unit,
    private val focusManager: FocusManager,
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(boxScope: BoxScope) {
        // The onClearFocus lambda closes over the stored FocusManager, so focus is cleared on that
        // manager. PromoCodeItem itself needs no focus handling.
        PromoCodeItem(
            modifier = Modifier.padding(horizontal = 16.dp),
            state = basketUiState.screenContent.promoCodeUi,
            action = action,
            onClearFocus = { focusManager.clearFocus() },
        )
    }
}
