/*
 * Builds the basket setup info block with a 16 dp side inset. Clicks go through a remembered
 * BasketSetupClick, and the info-icon and dialog callbacks do nothing.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.widgets.compose.basketsetupblock.BasketSetupInfoBlock
import ru.renrevo.app.widgets.compose.basketsetupblock.BasketSetupInfoUi

@Composable
internal fun BoxScope.BasketSetupContent(
    basketSetupInfo: BasketSetupInfoUi,
    action: (BasketEvent) -> Unit,
) {
    // The last three arguments are all () -> Unit passed by position, so swapping them would still
    // compile but wire the wrong handler.
    BasketSetupInfoBlock(
        Modifier.padding(horizontal = 16.dp),
        basketSetupInfo,
        // The click callback is recreated only when action changes
        remember(action) { BasketSetupClick(action) },
        BasketSetupNoOpInfoIconClick,
        BasketSetupNoOpBlockDialog,
    )
}
