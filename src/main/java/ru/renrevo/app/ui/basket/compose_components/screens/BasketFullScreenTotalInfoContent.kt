package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketTotalInfoItem
import ru.renrevo.app.ui.basket.compose_components.uiitems.TotalInfoUi

/**
 * Totals row. It holds only totalInfo and no callback, so no BasketEvent can be raised from this
 * class.
 */
internal class BasketFullScreenTotalInfoContent(
    private val totalInfo: TotalInfoUi
) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) = drawTotalInfo(scope, composer, changed)

    fun drawTotalInfo(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) {
        // nothing changed and the composer may skip this group
        if (changed and 0x51 == 0x10 && composer.skipping) {
            // Returning before traceEventStart means the traceEventEnd below is never reached
            // unpaired.
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(1333534225, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketFullScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BasketFullScreen.kt:457)")
        // No modifier is passed, so this row gets none of the 16 dp inset used by the other basket
        // rows.
        BasketTotalInfoItem(
            totalInfo,
            composer,
            8
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
