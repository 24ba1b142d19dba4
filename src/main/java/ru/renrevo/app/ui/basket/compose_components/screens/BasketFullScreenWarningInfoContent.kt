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
 * Warning row. It takes no callback, so no BasketEvent can be raised from this class.
 */
internal class BasketFullScreenWarningInfoContent(
    private val warningInfo: WarningInfoUi
) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) = drawWarningInfo(scope, composer, changed)

    fun drawWarningInfo(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) {
        // nothing changed and the composer may skip this group
        if (changed and 0x51 == 0x10 && composer.skipping) {
            // A skipped group returns before any trace event begins, which keeps start and end
            // paired.
            composer.skipToGroupEnd()
            return
        }
        // Both trace calls check isTraceInProgress, so a run without tracing does neither.
        if (isTraceInProgress()) traceEventStart(1191853738, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketFullScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BasketFullScreen.kt:445)")
        // This row uses the same 16 dp horizontal inset as the slicing, packing and undo rows.
        BasketWarningInfo(
            Modifier.padding(horizontal = 16.dp),
            warningInfo,
            composer,
            6,
            0
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
