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
import ru.renrevo.app.ui.basket.compose_components.uiitems.PlaceAdditionalOrderItem
import ru.renrevo.app.ui.basket.compose_components.uiitems.PlaceAdditionalOrderItemUi

// class: BasketFullScreenPlaceOrderBlock
internal class BasketFullScreenPlaceOrderBlock(private val placeOrder: PlaceAdditionalOrderItemUi, private val action: Function1<BasketEvent, Unit>) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(scope: e_2, composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if (changed and 81 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-281391868, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketFullScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BasketFullScreen.kt:269)")
            }
            // Reuse the click handler until the action changes
            composer.startReplaceableGroup(751987284)
            // A changed action makes the old handler unusable, so a new one is created and stored.
            val actionChanged = composer.changed(this.action)
            var onClick = composer.rememberedValue()
            // On the first composition the slot holds Composer.Empty and a handler must be built.
            if (actionChanged || onClick == Composer.Empty) {
                onClick = BasketFullScreenPlaceOrderClick(this.action)
                composer.updateRememberedValue(onClick)
            }
            // Closed whether or not the handler was rebuilt, so the group stays balanced.
            composer.endReplaceableGroup()
            // The cast is needed because rememberedValue returns Any; only a PlaceOrderClick is
            // stored here.
            @Suppress("UNCHECKED_CAST")
            PlaceAdditionalOrderItem(Modifier.padding(horizontal = 8.dp), this.placeOrder, onClick as Function0<Unit>, composer, 6, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
