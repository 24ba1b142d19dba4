/*
 * Maps a BasketResponseDTO to BasketResponse by converting its basket with toBasket.
 */
package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.BasketResponse

fun BasketResponseDTO.toBasketResponse(): BasketResponse = BasketResponse(
    basket = basket.toBasket()
)
