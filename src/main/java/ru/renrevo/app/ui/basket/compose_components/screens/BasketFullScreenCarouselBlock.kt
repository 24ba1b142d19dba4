package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import ru.renrevo.app.ui.carousel.CarouselAction
import ru.renrevo.app.ui.carousel.CoolCarousel
import ru.renrevo.app.ui.carousel.CoolCarouselUi

// class: BasketFullScreenCarouselBlock
internal class BasketFullScreenCarouselBlock(private val basketCarouselGifts: CoolCarouselUi, private val actionCarousel: Function1<CarouselAction, Unit>) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(scope: e_2, composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if (changed and 81 == 16 && composer.skipping) {
            // When skipped, the previously shown carousel stays in place untouched.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1493908808, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketFullScreen.<anonymous>.<anonymous>.<anonymous> (BasketFullScreen.kt:327)")
            }
            // The carousel takes no modifier here, so no padding is applied.
            CoolCarousel(this.basketCarouselGifts, this.actionCarousel, composer, 8)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
