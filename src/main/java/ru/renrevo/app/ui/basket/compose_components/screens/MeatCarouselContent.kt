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
 * Shows basketCarouselMeat in CoolCarousel; carousel actions go to actionCarousel without
 * filtering.
 */
internal class MeatCarouselContent(
    private val basketCarouselMeat: CoolCarouselUi,
    private val actionCarousel: (CarouselAction) -> Unit
) : (e_2, Composer, Int) -> Unit {
    override fun invoke(scope: e_2, composer: Composer, changed: Int) {
        meatCarouselContent(scope, composer, changed)
    }

    fun meatCarouselContent(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) {
        // changed = 80 masks to 80, not 16, so this block recomposes even if skipping is possible.
        if (changed and 81 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A started trace event is ended after the carousel, never before it.
            if (isTraceInProgress()) {
                traceEventStart(-1079108718, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketEmptyWithBlockNewOrderScreen.<anonymous>.<anonymous>.<anonymous> (BasketEmptyWithBlockNewOrderScreen.kt:289)")
            }
            CoolCarousel(basketCarouselMeat, actionCarousel, composer, 8)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
