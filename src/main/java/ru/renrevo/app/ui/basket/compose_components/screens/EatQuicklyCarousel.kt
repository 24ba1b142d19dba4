/*
 * Shows the EatQuickly carousel by passing its carousel state and action callback straight to
 * CoolCarousel, as the other basket carousels in this package do.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import ru.renrevo.app.ui.carousel.CarouselAction
import ru.renrevo.app.ui.carousel.CoolCarousel
import ru.renrevo.app.ui.carousel.CoolCarouselUi

@Composable
internal fun BoxScope.EatQuicklyCarousel(
    basketCarouselEatQuickly: CoolCarouselUi,
    actionCarousel: (CarouselAction) -> Unit,
) {
    CoolCarousel(
        basketCarouselEatQuickly,
        actionCarousel,
    )
}
