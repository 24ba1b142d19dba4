/*
 * Defines every action a carousel screen reports through its single action callback, as a sealed
 * set a handler can match exhaustively in a when expression.
 */
package ru.renrevo.app.ui.carousel

import app.basket.CarouselEvent
import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.ui.carousel.modal.CarouselInfoUi

sealed interface CarouselAction {

    data class OnClickProduct(
        val id: String,
        val isSsg: Boolean,
        val titlePrevious: String,
    ) : CarouselAction

    /**
     * Both fields are nullable, so handlers must accept missing basket parameters or place.
     */
    data class OnClickAddToBasket(
        val addProductToBasketParams: AddProductToBasketParams?,
        val place: CarouselEvent?,
    ) : CarouselAction

    data class OnClickInfoCarousel(val info: CarouselInfoUi?) : CarouselAction

    data class OnClickConditionInfo(val title: String, val description: String) : CarouselAction
}
