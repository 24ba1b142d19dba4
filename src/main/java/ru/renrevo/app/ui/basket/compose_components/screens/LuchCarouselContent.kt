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
 * Renders basketCarouselLuch through CoolCarousel and forwards its actions unchanged to
 * actionCarousel.
 */
internal class LuchCarouselContent(
    private val basketCarouselLuch: CoolCarouselUi,
    private val actionCarousel: (CarouselAction) -> Unit
) : (e_2, Composer, Int) -> Unit {
    override fun invoke(scope: e_2, composer: Composer, changed: Int) {
        luchCarouselContent(scope, composer, changed)
    }

    fun luchCarouselContent(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) {
        // Only (changed and 81) == 16 allows skipping; for example changed = 0 gives 0 and always
        // recomposes.
        if (changed and 81 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing is opt-in; the event ends below under the same check.
            if (isTraceInProgress()) {
                traceEventStart(680346257, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketEmptyWithBlockNewOrderScreen.<anonymous>.<anonymous>.<anonymous> (BasketEmptyWithBlockNewOrderScreen.kt:278)")
            }
            CoolCarousel(basketCarouselLuch, actionCarousel, composer, 8)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
