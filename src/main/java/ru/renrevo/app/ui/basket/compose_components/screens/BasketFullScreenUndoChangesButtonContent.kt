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
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketUndoChangesButton
import ru.renrevo.app.ui.basket.compose_components.uiitems.UndoChangesButtonUi

/**
 * Undo-changes row. Unlike the other rows, it wraps action in a no-argument click lambda that
 * always sends OnClickUndoChangeButton.
 */
internal class BasketFullScreenUndoChangesButtonContent(
    private val undoChangesButtonUi: UndoChangesButtonUi,
    private val action: (BasketEvent) -> Unit
) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) = drawUndoChangesButton(scope, composer, changed)

    fun drawUndoChangesButton(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) {
        // nothing changed and the composer may skip this group
        if (changed and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(-1796494817, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketFullScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BasketFullScreen.kt:164)")
        val modifier = Modifier.padding(horizontal = 16.dp)
        val ui = undoChangesButtonUi
        // the click callback is remembered and rebuilt only when action changes
        composer.startReplaceableGroup(751983031)
        val actionChanged = composer.changed(action)
        var click = composer.rememberedValue()
        // Composer.Empty means nothing is stored yet, as on first composition. A changed action
        // also forces a new lambda, so clicks never reach an old callback.
        if (actionChanged || click === Composer.Empty) {
            click = { action(BasketEvent.OnClickUndoChangeButton) }
            composer.updateRememberedValue(click)
        }
        composer.endReplaceableGroup()
        // The remembered value comes back untyped. The cast holds because this group only ever
        // stores the click lambda.
        @Suppress("UNCHECKED_CAST")
        BasketUndoChangesButton(
            modifier,
            ui,
            click as () -> Unit,
            composer,
            6,
            0
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
