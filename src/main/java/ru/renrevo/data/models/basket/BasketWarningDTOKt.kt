/*
 * Maps a BasketWarningDTO to BasketWarning, copying the icon, the text and both colors unchanged.
 */
package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.BasketWarning

fun BasketWarningDTO.toBasketWarning(): BasketWarning = BasketWarning(
    icon = icon,
    text = text,
    textColor = textColor,
    backgroundColor = backgroundColor
)
