/*
 * Holds a carousel model and an action callback, and draws CoolCarousel with them when invoked
 * inside a box. Nothing is added around the carousel.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import ru.renrevo.app.ui.carousel.CarouselAction
import ru.renrevo.app.ui.carousel.CoolCarousel
import ru.renrevo.app.ui.carousel.CoolCarouselUi

internal class BasketFullScreenMeatCarousel(private val basketCarouselMeat: CoolCarouselUi,
    private val actionCarousel: (CarouselAction) -> Unit) : @Composable (BoxScope) -> Unit {
    /**
     * The constructor values stay fixed, so showing a different model takes a new instance.
     */
    @Composable
    override fun invoke(scope: BoxScope) {
        CoolCarousel(basketCarouselMeat, actionCarousel)
    }
}
