/*
 * Produces the core Basket from a BasketResponseDTO by applying toBasket to the DTO's nested
 * basket.
 */
package ru.renrevo.data.repository

import ru.renrevo.core.model.basket.Basket
import ru.renrevo.data.models.basket.BasketResponseDTO
import ru.renrevo.data.models.basket.toBasket

internal object WidgetMinQuantBasketMapper : (BasketResponseDTO) -> Basket {
    override fun invoke(data: BasketResponseDTO) = data.basket.toBasket()
}
