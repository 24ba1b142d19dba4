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
 * Carousel section content. It forwards CarouselAction events, not BasketEvent, to actionCarousel.
 */
internal class BasketFullScreenEatQuicklyCarousel(
    private val basketCarouselEatQuickly: CoolCarouselUi,
    private val actionCarousel: (CarouselAction) -> Unit
) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) = drawEatQuicklyCarousel(scope, composer, changed)

    fun drawEatQuicklyCarousel(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) {
        // nothing changed and the composer may skip this group
        if (changed and 0x51 == 0x10 && composer.skipping) {
            // A skipped group returns before traceEventStart, so the traceEventEnd below never
            // runs unpaired.
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(201432404, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketFullScreen.<anonymous>.<anonymous>.<anonymous> (BasketFullScreen.kt:388)")
        // Unlike the basket rows in this package, no padding modifier is passed to this carousel.
        CoolCarousel(
            basketCarouselEatQuickly,
            actionCarousel,
            composer,
            8
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
