package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.BasketState
import ru.renrevo.app.ui.basket.compose_components.uiitems.PromoCodeItem

// class: BasketFullScreenPromoCodeBlock
internal class BasketFullScreenPromoCodeBlock(private val basketUiState: BasketState, private val action: Function1<BasketEvent, Unit>, private val focusManager: FocusManager) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(scope: e_2, composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if (changed and 81 == 16 && composer.skipping) {
            // When skipped, the promo code item from the last run stays as it was.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(338155182, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketFullScreen.<anonymous>.<anonymous>.<anonymous> (BasketFullScreen.kt:316)")
            }
            // A new ClearFocusClick is built on every run rather than remembered, and action is
            // passed straight through so PromoCodeItem sends its own events.
            PromoCodeItem(Modifier.padding(horizontal = 16.dp), this.basketUiState.screenContent.promoCode, this.action, BasketFullScreenClearFocusClick(this.focusManager), composer, 6, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
