/*
 * Defines the effect type, whose single case carries a shop number and an optional basket block
 * type for opening pre-basket setup.
 */
package ru.renrevo.app.ui.basket.remainsall.components

import ru.renrevo.core.model.basket.BasketBlockType

sealed interface ShopsRemainsAllEffect {
    data class OpenPreBasketSetup(val shopNumber: Int,val type: BasketBlockType?) : ShopsRemainsAllEffect
}
