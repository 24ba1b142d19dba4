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

/**
 * Content lambda for the promo-code block; the promo code is read from the basket state's screen
 * content on every invocation.
 */
internal class DrawPromoCodeBlock(
  private val basketUiState: BasketState,
  private val action: (BasketEvent) -> Unit,
  private val focusManager: FocusManager
) : Function3<e_2, Composer, Int, Unit> {
  override operator fun invoke(boxScope: e_2, composer: Composer, changed: Int) {
    // Nothing has changed since the last composition: skip the content
    if ((changed and 0x51) == 0x10 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    if (isTraceInProgress()) {
      traceEventStart(1189236497, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketEmptyWithBlockScreen.<anonymous>.<anonymous>.<anonymous> (BasketEmptyWithBlockScreen.kt:233)")
    }
    PromoCodeItem(
      modifier = Modifier.padding(horizontal = 16.dp),
      promoItem = basketUiState.screenContent.promoCode,
      event = action,
      clearFocus = ClearFocus(
        focusManager = focusManager
      ),
      composer, 6, 0
    )
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
