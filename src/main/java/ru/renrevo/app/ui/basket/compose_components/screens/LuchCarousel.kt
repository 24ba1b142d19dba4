/*
 * Forwards the basketCarouselLuch state and the carousel action callback unchanged to
 * CoolCarousel. As a BoxScope extension, it can only be called inside a Box.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import ru.renrevo.app.ui.carousel.CarouselAction
import ru.renrevo.app.ui.carousel.CoolCarousel
import ru.renrevo.app.ui.carousel.CoolCarouselUi

@Composable
internal fun BoxScope.LuchCarousel(
    basketCarouselLuch: CoolCarouselUi,
    actionCarousel: (CarouselAction) -> Unit,
) {
    CoolCarousel(
        basketCarouselLuch,
        actionCarousel,
    )
}
