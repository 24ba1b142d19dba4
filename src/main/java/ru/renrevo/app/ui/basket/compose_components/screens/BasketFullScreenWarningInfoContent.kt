package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketWarningInfo
import ru.renrevo.app.ui.basket.compose_components.uiitems.WarningInfoUi

/**
 * Warning row, box content of the full basket screen. It takes no callback, so no BasketEvent can
 * be raised from it. It uses the same 16 dp horizontal inset as the slicing, packing and undo rows.
 */
internal fun BasketFullScreenWarningInfoContent(
    warningInfo: WarningInfoUi,
): @Composable BoxScope.() -> Unit = {
    BasketWarningInfo(
        modifier = Modifier.padding(horizontal = 16.dp),
        state = warningInfo,
    )
}
