/*
 * Holds a carousel model and the action handler, and renders them as BoxScope content by invoking
 * CoolCarousel when composed.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import ru.renrevo.app.ui.carousel.CarouselAction
import ru.renrevo.app.ui.carousel.CoolCarousel
import ru.renrevo.app.ui.carousel.CoolCarouselUi

internal class EatQuicklyCarouselContent(private val basketCarouselEatQuickly: CoolCarouselUi,
    private val actionCarousel: (CarouselAction) -> Unit) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        // Carousel actions go straight to actionCarousel; the scope parameter goes unused.
        CoolCarousel(basketCarouselEatQuickly, actionCarousel)
    }
}
