/*
 * Builds the core Basket from a BasketResponseDTO by converting its nested basket field with
 * toBasket.
 */
package ru.renrevo.data.repository

import ru.renrevo.core.model.basket.Basket
import ru.renrevo.data.models.basket.BasketResponseDTO
import ru.renrevo.data.models.basket.toBasket

internal object UpdateBasketMapper : (BasketResponseDTO) -> Basket {
    override fun invoke(data: BasketResponseDTO) = data.basket.toBasket()
}
