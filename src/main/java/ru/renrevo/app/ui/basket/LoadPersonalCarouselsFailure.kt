/*
 * Handles a failed load of one personal carousel. The carousel slot is picked by the
 * BasketRecomNumber given at construction, not by the failure itself. It resets that slot's state
 * flow to an empty carousel that still shows, tagged with the matching CarouselType, and then
 * forwards the failure to the error callback.
 */
package ru.renrevo.app.ui.basket

import app.basket.CarouselEvent
import app.callback.ErrorCallback
import kotlinx.coroutines.flow.update
import ru.renrevo.app.ui.carousel.CarouselStatus
import ru.renrevo.app.ui.carousel.CoolCarouselUi
import ru.renrevo.core.model.basket.BasketRecomNumber
import ru.renrevo.core.model.basket.CarouselType
import ru.renrevo.core.model.error.Failure

internal class LoadPersonalCarouselsFailure(
    private val basketRecomNumber: BasketRecomNumber,
    private val viewModel: BasketViewModel,
    private val onError: ErrorCallback
) : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        // The mapping is ssg to the first flow with SSG, lu4 to the second with LUCH, meat to the
        // upsell flow with MEAT, rest to another with REST, and action to the fifth with ACTION.
        when (basketRecomNumber) {
            // update replaces the previous value outright; nothing from the old carousel state is
            // kept.
            BasketRecomNumber.ssg -> viewModel.firstCarouselStateFlow.update {
                CoolCarouselUi(
                    carouselStatus = CarouselStatus.EmptyStatus,
                    event = CarouselEvent.ShowCarousel(type = CarouselType.SSG)
                )
            }

            BasketRecomNumber.lu4 -> viewModel.secondCarouselStateFlow.update {
                CoolCarouselUi(
                    carouselStatus = CarouselStatus.EmptyStatus,
                    event = CarouselEvent.ShowCarousel(type = CarouselType.LUCH)
                )
            }

            BasketRecomNumber.meat -> viewModel.upsellCarouselState.update {
                CoolCarouselUi(
                    carouselStatus = CarouselStatus.EmptyStatus,
                    event = CarouselEvent.ShowCarousel(type = CarouselType.MEAT)
                )
            }

            BasketRecomNumber.rest -> viewModel.anotherCarouselState.update {
                CoolCarouselUi(
                    carouselStatus = CarouselStatus.EmptyStatus,
                    CarouselEvent.ShowCarousel(type = CarouselType.REST)
                )
            }

            BasketRecomNumber.action -> viewModel.fifthCarouselStateFlow.update {
                CoolCarouselUi(
                    carouselStatus = CarouselStatus.EmptyStatus,
                    event = CarouselEvent.ShowCarousel(type = CarouselType.ACTION)
                )
            }

            else -> Unit
        }
        // This runs after the state update for every failure, so the callback sees the empty
        // carousel already in place.
        onError.callback.invoke(failure)
    }
}
