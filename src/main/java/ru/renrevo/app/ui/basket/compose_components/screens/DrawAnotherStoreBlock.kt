package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.BasketAnotherStore
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.BasketAnotherStoreUi

/**
 * Content lambda for the another-store block; the basket data and the event sink are fixed at
 * construction, and each invocation draws the block with them.
 */
internal class DrawAnotherStoreBlock(private val basketShopFoundRemains: BasketAnotherStoreUi, private val action: (BasketEvent) -> Unit) :
  Function3<e_2, Composer, Int, Unit> {
  override operator fun invoke(boxScope: e_2, composer: Composer, changed: Int) {
    // Nothing has changed since the last composition: skip the content
    if ((changed and 0x51) == 0x10 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    if (isTraceInProgress()) {
      traceEventStart(1368989292, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketEmptyWithBlockScreen.<anonymous>.<anonymous>.<anonymous> (BasketEmptyWithBlockScreen.kt:211)")
    }
    // The click handler is remembered and rebuilt only when the action changes
    composer.A(-1578990249)
    val actionChanged = composer.changed(action)
    var clickAction = composer.rememberedValue()
    // On the first composition nothing is stored yet (Composer.Empty), so the handler is built
    // then as well as whenever the action changes.
    if (actionChanged || clickAction === Composer.Empty) {
      clickAction = AnotherStoreClick(action)
      composer.updateRememberedValue(clickAction)
    }
    @Suppress("UNCHECKED_CAST")
    val onClick = clickAction as () -> Unit
    composer.T()
    BasketAnotherStore(
      modifier = Modifier.padding(horizontal = 16.dp),
      basketAnotherStore = basketShopFoundRemains, clickAction = onClick, composer, 70, 0
    )
    // Closes the trace section opened above; both ends check tracing separately so they stay
    // paired.
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
