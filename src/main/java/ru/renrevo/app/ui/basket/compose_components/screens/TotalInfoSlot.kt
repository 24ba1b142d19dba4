package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketTotalInfoItem
import ru.renrevo.app.ui.basket.compose_components.uiitems.TotalInfoUi

/**
 * Box content slot that draws the basket total info. Compose calls it with the box scope, the
 * composer and the change bits.
 */
internal class TotalInfoSlot(private val totalInfo: TotalInfoUi) : Function3<BoxScope, Composer, Int, Unit> {
    fun renderTotalInfo(fullWidthBox: BoxScope, composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: jump over this group.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace events are recorded only while a trace runs. Keep the end call below paired
            // with this start.
            if (isTraceInProgress()) {
                traceEventStart(852396255, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketEmptyWithBlockNewOrderScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BasketEmptyWithBlockNewOrderScreen.kt:336)")
            }
            BasketTotalInfoItem(totalInfo, composer, 8)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(p1: BoxScope, p2: Composer, p3: Int) {
        renderTotalInfo(p1, p2, p3)
    }
}
