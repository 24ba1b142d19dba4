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
 * Draws the eat-quickly carousel from basketCarouselEatQuickly; every carousel action goes
 * straight to actionCarousel.
 */
internal class EatQuicklyCarouselContent(
    private val basketCarouselEatQuickly: CoolCarouselUi,
    private val actionCarousel: (CarouselAction) -> Unit
) : (e_2, Composer, Int) -> Unit {
    override fun invoke(scope: e_2, composer: Composer, changed: Int) {
        eatQuicklyCarouselContent(scope, composer, changed)
    }

    fun eatQuicklyCarouselContent(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) {
        // Skips when the masked flags equal 16 and the composer permits, so unchanged input
        // redraws nothing.
        if (changed and 81 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace start and end share this guard; both must stay paired.
            if (isTraceInProgress()) {
                traceEventStart(1610935898, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketEmptyWithBlockNewOrderScreen.<anonymous>.<anonymous>.<anonymous> (BasketEmptyWithBlockNewOrderScreen.kt:267)")
            }
            CoolCarousel(basketCarouselEatQuickly, actionCarousel, composer, 8)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
