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
 * Carousel section content built from basketCarouselRest. It forwards CarouselAction events to
 * actionCarousel.
 */
internal class BasketFullScreenRestCarousel(
    private val basketCarouselRest: CoolCarouselUi,
    private val actionCarousel: (CarouselAction) -> Unit
) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) = drawRestCarousel(scope, composer, changed)

    fun drawRestCarousel(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) {
        // nothing changed and the composer may skip this group
        if (changed and 0x51 == 0x10 && composer.skipping) {
            // Skipping returns before traceEventStart, which keeps the trace calls below balanced.
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(1596536205, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketFullScreen.<anonymous>.<anonymous>.<anonymous> (BasketFullScreen.kt:420)")
        // No padding modifier is passed, unlike the basket rows that use a 16 dp inset.
        CoolCarousel(
            basketCarouselRest,
            actionCarousel,
            composer,
            8
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
