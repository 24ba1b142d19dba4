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

/**
 * Composes the basket setup block inset 16 dp horizontally; only the setup click reaches action,
 * the two other callbacks do nothing.
 */
internal class SetupBlockContent(
    private val setupInfo: BasketSetupInfoUi,
    private val action: (BasketEvent) -> Unit
) : (e_2, Composer, Int) -> Unit {
    override fun invoke(scope: e_2, composer: Composer, changed: Int) {
        setupBlockContent(scope, composer, changed)
    }

    fun setupBlockContent(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) {
        // (changed and 81) must equal exactly 16 to skip: changed = 16 or 18 skips when the
        // composer allows it, changed = 17 recomposes.
        if (changed and 81 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(78134633, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketEmptyWithBlockNewOrderScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BasketEmptyWithBlockNewOrderScreen.kt:116)")
            }
            val modifier = Modifier.padding(horizontal = 16.dp)
            // click handler is remembered and rebuilt only when action changes
            composer.startReplaceableGroup(761284143)
            val actionChanged = composer.changed(action)
            var onSetupClick = composer.rememberedValue()
            // Composer.Empty means nothing is stored yet, so the first composition always creates
            // the handler.
            if (actionChanged || onSetupClick === Composer.Empty) {
                onSetupClick = SetupBlockClick(action)
                composer.updateRememberedValue(onSetupClick)
            }
            @Suppress("UNCHECKED_CAST")
            val setupClick = onSetupClick as () -> Unit
            // Must close the group opened above before any sibling content is emitted.
            composer.endReplaceableGroup()
            BasketSetupInfoBlock(
                modifier,
                setupInfo,
                setupClick,
                NoopActionOne,
                NoopActionTwo,
                composer,
                27654,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
