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
import ru.renrevo.app.ui.basket.assemblysettings.components.ButtonAssemblyPreferences
import ru.renrevo.app.ui.basket.assemblysettings.components.ButtonAssemblyPreferencesState

// class: BasketFullScreenAssemblyButtonBlock
internal class BasketFullScreenAssemblyButtonBlock(private val buttonState: ButtonAssemblyPreferencesState, private val action: Function1<BasketEvent, Unit>) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(scope: e_2, composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if (changed and 81 == 16 && composer.skipping) {
            // When skipped, the button from the last run stays as it was.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1325866177, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketFullScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BasketFullScreen.kt:342)")
            }
            // action is passed straight through, so the button sends its own events without a
            // remembered wrapper.
            ButtonAssemblyPreferences(Modifier.padding(horizontal = 16.dp), this.buttonState, this.action, composer, 6, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
