package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketWarningInfo
import ru.renrevo.app.ui.basket.compose_components.uiitems.WarningInfoUi

/**
 * Box content slot that draws the warning info with 16 dp of horizontal padding.
 */
internal class WarningInfoSlot(private val warningInfo: WarningInfoUi) :
    Function3<BoxScope, Composer, Int, Unit> {
    fun renderWarningInfo(fullWidthBoxBackground: BoxScope, composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: jump over this group.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Start and end are both gated on isTraceInProgress, so each start is matched by
            // exactly one end around the item call.
            if (isTraceInProgress()) {
                traceEventStart(
                    148254079,
                    changed,
                    -1,
                    "ru.renrevo.app.ui.basket.compose_components.screens.BasketEmptyWithBlockNewOrderScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BasketEmptyWithBlockNewOrderScreen.kt:136)"
                )
            }
            BasketWarningInfo(
                Modifier.padding(horizontal = 16.dp),
                warningInfo,
                composer,
                6,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Function3 entry point that passes all three arguments unchanged to renderWarningInfo.
     */
    override fun invoke(p1: BoxScope, p2: Composer, p3: Int) {
        renderWarningInfo(p1, p2, p3)
    }
}
