/*
 * Enumerates two widget kinds, ACTION_LINK and ACTION_QUANT, carrying no extra data.
 */
package ru.renrevo.core.model.basket

enum class ActionBasketWidget {
    ACTION_LINK,
    ACTION_QUANT
}
