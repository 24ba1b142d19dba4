/*
 * Maps a BasketErrorDTO to the core BasketError, copying three fields unchanged.
 */
package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.BasketError

fun BasketErrorDTO.toBasketError(): BasketError = BasketError(
    orderAllow = orderAllow,
    banType = banType,
    message = message
)
