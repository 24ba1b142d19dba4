package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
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
 * Box content slot that draws the another-store block from basketShopFoundRemains and routes its
 * click to action.
 */
internal class AnotherStoreSlot(
    private val basketShopFoundRemains: BasketAnotherStoreUi,
    private val action: (BasketEvent) -> Unit
) : Function3<BoxScope, Composer, Int, Unit> {
    fun renderAnotherStore(
        fullWidthBoxBackground: BoxScope,
        composer: Composer,
        changed: Int
    ) {
        // Nothing changed and the composer may skip: jump over this group.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1288798096,
                    changed,
                    -1,
                    "ru.renrevo.app.ui.basket.compose_components.screens.BasketEmptyWithBlockNewOrderScreen.<anonymous>.<anonymous>.<anonymous> (BasketEmptyWithBlockNewOrderScreen.kt:197)"
                )
            }
            val modifier = Modifier.padding(horizontal = 16.dp)
            // Reuse the remembered click handler unless the action changed.
            composer.startReplaceableGroup(580128836)
            val actionChanged = composer.changed(action)
            var onClick = composer.rememberedValue()
            // A handler is built when action changed or when the slot is still Composer.Empty, as
            // on the first composition.
            if (actionChanged || onClick === Composer.Empty) {
                onClick = AnotherStoreAction(action)
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val clickHandler = onClick as () -> Unit
            composer.endReplaceableGroup()
            // The remembered handler keeps the same identity across recompositions while action is
            // unchanged.
            BasketAnotherStore(
                modifier,
                basketShopFoundRemains,
                clickHandler,
                composer,
                70,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(p1: BoxScope, p2: Composer, p3: Int) {
        renderAnotherStore(p1, p2, p3)
    }
}
