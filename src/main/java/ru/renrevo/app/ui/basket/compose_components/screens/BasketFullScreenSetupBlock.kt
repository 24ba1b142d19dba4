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
import ru.renrevo.app.widgets.compose.basketsetupblock.BasketSetupInfoBlock
import ru.renrevo.app.widgets.compose.basketsetupblock.BasketSetupInfoUi

// class: BasketFullScreenSetupBlock
internal class BasketFullScreenSetupBlock(private val setupInfo: BasketSetupInfoUi, private val action: Function1<BasketEvent, Unit>) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(scope: e_2, composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if (changed and 81 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(565589474, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketFullScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BasketFullScreen.kt:144)")
            }
            // Reuse the click handler until the action changes
            composer.startReplaceableGroup(751982267)
            // A new action instance replaces the remembered handler, so a click never reaches a
            // stale action.
            val actionChanged = composer.changed(this.action)
            var onClick = composer.rememberedValue()
            // Composer.Empty means nothing was remembered yet, as on the first composition.
            if (actionChanged || onClick == Composer.Empty) {
                onClick = BasketFullScreenSetupClick(this.action)
                composer.updateRememberedValue(onClick)
            }
            // The group must be closed on both paths, since start and end have to stay balanced.
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            BasketSetupInfoBlock(Modifier.padding(horizontal = 16.dp), this.setupInfo, onClick as Function0<Unit>, BasketFullScreenNoOp1, BasketFullScreenNoOp2, composer, 27654, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
