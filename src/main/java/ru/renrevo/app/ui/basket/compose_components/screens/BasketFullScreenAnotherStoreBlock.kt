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

// class: BasketFullScreenAnotherStoreBlock
internal class BasketFullScreenAnotherStoreBlock(private val basketShopFoundRemains: BasketAnotherStoreUi, private val action: Function1<BasketEvent, Unit>) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(scope: e_2, composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if (changed and 81 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1393140864, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketFullScreen.<anonymous>.<anonymous>.<anonymous> (BasketFullScreen.kt:294)")
            }
            // Reuse the click handler until the action changes
            composer.startReplaceableGroup(2015078709)
            // Comparing action lets a new callback replace the stored handler instead of keeping a
            // stale one.
            val actionChanged = composer.changed(this.action)
            var onClick = composer.rememberedValue()
            // Composer.Empty marks an empty slot, so the first pass always builds the handler.
            if (actionChanged || onClick == Composer.Empty) {
                onClick = BasketFullScreenAnotherStoreClick(this.action)
                composer.updateRememberedValue(onClick)
            }
            // Ends the group on both paths so that start and end stay balanced.
            composer.endReplaceableGroup()
            // The cast is needed because rememberedValue returns Any; this group only ever stores
            // an AnotherStoreClick.
            @Suppress("UNCHECKED_CAST")
            BasketAnotherStore(Modifier.padding(horizontal = 16.dp), this.basketShopFoundRemains, onClick as Function0<Unit>, composer, 70, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
