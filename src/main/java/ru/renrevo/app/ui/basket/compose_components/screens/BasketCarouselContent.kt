/*
 * Packages a carousel's UI state and action callback as a composable BoxScope content lambda, so
 * the carousel can be placed wherever such a slot is expected.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import ru.renrevo.app.ui.carousel.CarouselAction
import ru.renrevo.app.ui.carousel.CoolCarousel
import ru.renrevo.app.ui.carousel.CoolCarouselUi

internal class BasketCarouselContent(
    private val basketCarouselGifts: CoolCarouselUi,
    private val actionCarousel: (CarouselAction) -> Unit,
) : @Composable (BoxScope) -> Unit {
    /**
     * The BoxScope argument is unused, so the carousel gets no alignment from the surrounding Box.
     */
    @Composable
    override fun invoke(boxScope: BoxScope) {
        CoolCarousel(basketCarouselGifts, actionCarousel)
    }
}
