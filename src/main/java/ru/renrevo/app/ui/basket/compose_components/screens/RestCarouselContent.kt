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
 * Composes the rest carousel from basketCarouselRest, handing every action to actionCarousel.
 */
internal class RestCarouselContent(
    private val basketCarouselRest: CoolCarouselUi,
    private val actionCarousel: (CarouselAction) -> Unit
) : (e_2, Composer, Int) -> Unit {
    override fun invoke(scope: e_2, composer: Composer, changed: Int) {
        restCarouselContent(scope, composer, changed)
    }

    fun restCarouselContent(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) {
        // Skipping needs both conditions: masked flags equal 16 and composer.skipping true;
        // otherwise CoolCarousel runs.
        if (changed and 81 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Begin and end tracing are both conditional, so no event is left open.
            if (isTraceInProgress()) {
                traceEventStart(1456403603, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketEmptyWithBlockNewOrderScreen.<anonymous>.<anonymous>.<anonymous> (BasketEmptyWithBlockNewOrderScreen.kt:299)")
            }
            CoolCarousel(basketCarouselRest, actionCarousel, composer, 8)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
