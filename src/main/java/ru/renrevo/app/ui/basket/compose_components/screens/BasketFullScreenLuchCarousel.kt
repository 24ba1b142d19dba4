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
 * Carousel section content built from basketCarouselLuch. Its events go to actionCarousel as
 * CarouselAction.
 */
internal class BasketFullScreenLuchCarousel(
    private val basketCarouselLuch: CoolCarouselUi,
    private val actionCarousel: (CarouselAction) -> Unit
) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) = drawLuchCarousel(scope, composer, changed)

    fun drawLuchCarousel(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) {
        // nothing changed and the composer may skip this group
        if (changed and 0x51 == 0x10 && composer.skipping) {
            // Returning before traceEventStart keeps the trace start and end paired on the skip
            // path.
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(-1148239989, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketFullScreen.<anonymous>.<anonymous>.<anonymous> (BasketFullScreen.kt:399)")
        // No modifier is passed here, so this carousel gets none of the 16 dp inset used by the
        // basket rows.
        CoolCarousel(
            basketCarouselLuch,
            actionCarousel,
            composer,
            8
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
