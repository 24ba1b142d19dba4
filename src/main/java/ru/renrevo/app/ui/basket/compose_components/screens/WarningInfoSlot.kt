/*
 * Renders a WarningInfoUi through BasketWarningInfo as BoxScope content with 16 dp horizontal
 * padding.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketWarningInfo
import ru.renrevo.app.ui.basket.compose_components.uiitems.WarningInfoUi

internal class WarningInfoSlot(private val warningInfo: WarningInfoUi) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        // Only a modifier and the UI model are passed, so this slot wires no click handling into
        // the warning block.
        BasketWarningInfo(Modifier.padding(horizontal = 16.dp), warningInfo)
    }
}
