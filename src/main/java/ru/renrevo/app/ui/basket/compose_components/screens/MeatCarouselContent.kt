/*
 * Renders basketCarouselMeat through CoolCarousel as BoxScope content, forwarding every carousel
 * action to the supplied handler.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import ru.renrevo.app.ui.carousel.CarouselAction
import ru.renrevo.app.ui.carousel.CoolCarousel
import ru.renrevo.app.ui.carousel.CoolCarouselUi

internal class MeatCarouselContent(private val basketCarouselMeat: CoolCarouselUi,
    private val actionCarousel: (CarouselAction) -> Unit) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        // The BoxScope receiver is not used, so the carousel takes no box alignment from it.
        CoolCarousel(basketCarouselMeat, actionCarousel)
    }
}
