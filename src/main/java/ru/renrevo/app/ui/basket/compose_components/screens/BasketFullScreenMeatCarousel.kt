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
 * Carousel section content built from basketCarouselMeat. It reports CarouselAction events through
 * actionCarousel.
 */
internal class BasketFullScreenMeatCarousel(
    private val basketCarouselMeat: CoolCarouselUi,
    private val actionCarousel: (CarouselAction) -> Unit
) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) = drawMeatCarousel(scope, composer, changed)

    fun drawMeatCarousel(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) {
        // nothing changed and the composer may skip this group
        if (changed and 0x51 == 0x10 && composer.skipping) {
            // The early return comes before tracing starts, so no traceEventEnd is left without a
            // start.
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(-1923335540, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketFullScreen.<anonymous>.<anonymous>.<anonymous> (BasketFullScreen.kt:410)")
        // As with the other carousels, no padding modifier is applied here, unlike the basket
        // rows.
        CoolCarousel(
            basketCarouselMeat,
            actionCarousel,
            composer,
            8
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
