/*
 * Turns a BasketResponseDTO into the core Basket model by calling toBasket on its nested basket.
 */
package ru.renrevo.data.repository

import ru.renrevo.core.model.basket.Basket
import ru.renrevo.data.models.basket.BasketResponseDTO
import ru.renrevo.data.models.basket.toBasket

internal object AddBasketMapper : (BasketResponseDTO) -> Basket {
    override fun invoke(data: BasketResponseDTO) = data.basket.toBasket()
}
