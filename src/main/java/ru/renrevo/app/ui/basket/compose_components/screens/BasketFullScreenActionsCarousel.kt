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
 * Carousel section content built from basketCarouselActions. Its events are CarouselAction, sent
 * through actionCarousel.
 */
internal class BasketFullScreenActionsCarousel(
    private val basketCarouselActions: CoolCarouselUi,
    private val actionCarousel: (CarouselAction) -> Unit
) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) = drawActionsCarousel(scope, composer, changed)

    fun drawActionsCarousel(
        scope: e_2,
        composer: Composer,
        changed: Int
    ) {
        // nothing changed and the composer may skip this group
        if (changed and 0x51 == 0x10 && composer.skipping) {
            // The skip path exits before tracing starts, so traceEventEnd cannot run without its
            // start.
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(821440654, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketFullScreen.<anonymous>.<anonymous>.<anonymous> (BasketFullScreen.kt:430)")
        // Like the other carousels, this one receives no modifier, unlike the padded basket rows.
        CoolCarousel(
            basketCarouselActions,
            actionCarousel,
            composer,
            8
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
