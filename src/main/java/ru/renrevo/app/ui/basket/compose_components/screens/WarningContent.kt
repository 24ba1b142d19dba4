package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.e_2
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
 * Shows warningInfo as a basket warning inset 16 dp horizontally; it takes no callbacks.
 */
internal class WarningContent(
    private val warningInfo: WarningInfoUi
) : (e_2, Composer, Int) -> Unit {
    override fun invoke(scope: e_2, composer: Composer, changed: Int) {
        warningContent(scope, composer, changed)
    }

    fun warningContent(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) {
        // Skip test is (changed and 81) == 16 with skipping allowed; changed = 17 keeps bit 1 and
        // recomposes.
        if (changed and 81 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1498548740, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketEmptyWithBlockNewOrderScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BasketEmptyWithBlockNewOrderScreen.kt:324)")
            }
            // The padding modifier is rebuilt on each composition that is not skipped.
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
}
