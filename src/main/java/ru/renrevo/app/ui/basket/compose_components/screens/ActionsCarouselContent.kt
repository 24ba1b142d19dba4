/*
 * Wraps a carousel model and its action callback in a composable that takes a BoxScope, so it can
 * be passed where box content is expected.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import ru.renrevo.app.ui.carousel.CarouselAction
import ru.renrevo.app.ui.carousel.CoolCarousel
import ru.renrevo.app.ui.carousel.CoolCarouselUi

internal class ActionsCarouselContent(private val basketCarouselActions: CoolCarouselUi,
    private val actionCarousel: (CarouselAction) -> Unit) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        // The BoxScope receiver is ignored, so no box alignment is applied to the carousel.
        CoolCarousel(basketCarouselActions, actionCarousel)
    }
}
