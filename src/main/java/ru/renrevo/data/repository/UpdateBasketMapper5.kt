/*
 * Maps a BasketResponseDTO to the core Basket, delegating to the toBasket extension on its nested
 * basket.
 */
package ru.renrevo.data.repository

import ru.renrevo.core.model.basket.Basket
import ru.renrevo.data.models.basket.BasketResponseDTO
import ru.renrevo.data.models.basket.toBasket

internal object UpdateBasketMapper5 : (BasketResponseDTO) -> Basket {
    override fun invoke(data: BasketResponseDTO) = data.basket.toBasket()
}
