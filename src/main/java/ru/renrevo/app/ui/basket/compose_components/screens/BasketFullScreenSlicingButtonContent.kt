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
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketSlicingButton
import ru.renrevo.app.ui.basket.compose_components.uiitems.SlicingButtonUi

/**
 * Content lambda for the slicing button row. invoke passes the composer and change flags unchanged
 * to drawSlicingButton.
 */
internal class BasketFullScreenSlicingButtonContent(
    private val slicingButton: SlicingButtonUi,
    private val action: (BasketEvent) -> Unit
) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) = drawSlicingButton(scope, composer, changed)

    fun drawSlicingButton(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) {
        // nothing changed and the composer may skip this group
        if (changed and 0x51 == 0x10 && composer.skipping) {
            // The skip path returns before any trace event starts, so traceEventEnd is never
            // reached without a matching start.
            composer.skipToGroupEnd()
            return
        }
        // Trace start and end are both gated on isTraceInProgress, so they stay paired within one
        // pass.
        if (isTraceInProgress()) traceEventStart(373904593, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketFullScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BasketFullScreen.kt:353)")
        // The button gets a 16 dp horizontal inset and the screen's BasketEvent callback
        // unchanged.
        BasketSlicingButton(
            Modifier.padding(horizontal = 16.dp),
            slicingButton,
            action,
            composer,
            6,
            0
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
