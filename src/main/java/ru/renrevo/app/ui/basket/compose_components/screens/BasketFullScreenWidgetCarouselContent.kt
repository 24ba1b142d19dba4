package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.widget.BasketWidgetCarousel
import ru.renrevo.app.ui.basket.compose_components.uiitems.widget.BasketWidgetUiState

// Box content of the full basket screen that shows the widget carousel.
internal fun BasketFullScreenWidgetCarouselContent(
    basketWidgetState: BasketWidgetUiState,
    action: (BasketEvent) -> Unit,
): @Composable BoxScope.() -> Unit = {
    BasketWidgetCarousel(
        state = basketWidgetState,
        action = action,
    )
}
