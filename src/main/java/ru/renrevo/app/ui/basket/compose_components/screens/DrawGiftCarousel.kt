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
 * Content lambda for the gift carousel; the carousel data may be null.
 */
internal class DrawGiftCarousel(
  private val basketCarouselGifts: CoolCarouselUi?,
  private val actionCarousel: (CarouselAction) -> Unit
) : Function3<e_2, Composer, Int, Unit> {
  override operator fun invoke(carouselScope: e_2, composer: Composer, changed: Int) {
    // Nothing has changed since the last composition: skip the content
    if ((changed and 0x51) == 0x10 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    if (isTraceInProgress()) {
      traceEventStart(712672922, changed, -1, "ru.renrevo.app.ui.basket.compose_components.screens.BasketEmptyWithBlockScreen.<anonymous>.<anonymous>.<anonymous> (BasketEmptyWithBlockScreen.kt:244)")
    }
    // Null carousel data and the action callback go to CoolCarousel unchanged; nothing here checks
    // for null or remembers the callback.
    CoolCarousel(
      coolCarouselUi = basketCarouselGifts,
      actionCarousel = actionCarousel,
      composer, 8
    )
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
