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
import ru.renrevo.app.ui.basket.compose_components.uiitems.PackingUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketPacking

/**
 * Content lambda for the packing row. It hands the screen's BasketEvent callback straight through
 * instead of wrapping it.
 */
internal class BasketFullScreenPackingItemContent(
    private val packingUi: PackingUi,
    private val action: (BasketEvent) -> Unit
) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) = drawPackingItem(scope, composer, changed)

    fun drawPackingItem(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) {
        // nothing changed and the composer may skip this group
        if (changed and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            // Returning right after skipToGroupEnd stops later calls from emitting into a group
            // the composer has already passed.
            return
        }
        // Tracing begins only after the skip check, which keeps start and end balanced.
        if (isTraceInProgress()) traceEventStart(-2054856054, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketFullScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BasketFullScreen.kt:364)")
        // This row uses the same 16 dp horizontal inset as the other basket rows here.
        basketPacking(
            Modifier.padding(horizontal = 16.dp),
            packingUi,
            action,
            composer,
            70,
            0
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
