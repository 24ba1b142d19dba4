/*
 * Builds the basket screen's box content for the nearest-store button, and draws nothing when no
 * NearestStoreButtonUi is given. The click listener wraps the caller's action in a
 * NearestStoreClick. It is remembered with action as the key, so recompositions reuse one instance
 * until action changes.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketNearestStoreButton
import ru.renrevo.app.ui.basket.compose_components.uiitems.NearestStoreButtonUi

// Box content of the full basket screen that shows the nearest store button.
internal fun BasketFullScreenNearestStoreButtonContent(
    nearestStore: NearestStoreButtonUi?,
    action: (BasketEvent) -> Unit,
): @Composable BoxScope.() -> Unit = {
    nearestStore?.let {
        // The 16 dp horizontal padding matches the delivery and KGL progress contents.
        BasketNearestStoreButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            state = it,
            onClick = remember(action) { NearestStoreClick(action) },
        )
    }
}
