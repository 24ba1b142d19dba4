package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import ru.renrevo.app.ui.carousel.CarouselAction
import ru.renrevo.app.ui.carousel.CoolCarousel
import ru.renrevo.app.ui.carousel.CoolCarouselUi

/**
 * Places basketCarouselActions in CoolCarousel; the carousel's actions reach actionCarousel as is.
 */
internal class ActionsCarouselContent(
    private val basketCarouselActions: CoolCarouselUi,
    private val actionCarousel: (CarouselAction) -> Unit
) : (e_2, Composer, Int) -> Unit {
    override fun invoke(scope: e_2, composer: Composer, changed: Int) {
        actionsCarouselContent(scope, composer, changed)
    }

    fun actionsCarouselContent(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) {
        // changed = 48 masks to 16, so it skips; bit 32 lies outside mask 81.
        if (changed and 81 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing wraps only the carousel call; both ends check isTraceInProgress.
            if (isTraceInProgress()) {
                traceEventStart(-303051372, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketEmptyWithBlockNewOrderScreen.<anonymous>.<anonymous>.<anonymous> (BasketEmptyWithBlockNewOrderScreen.kt:309)")
            }
            CoolCarousel(basketCarouselActions, actionCarousel, composer, 8)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
