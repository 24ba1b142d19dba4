/*
 * Defines the input events. Two carry an optional basket block type for the initial setup or a
 * shop request. Others reset state, select a shop by number, or report a tab index for analytics.
 */
package ru.renrevo.app.ui.basket.remainsall.components

import ru.renrevo.core.model.basket.BasketBlockType

sealed interface ShopsRemainsAllEvent {
    data class InitialParams(val type: BasketBlockType?): ShopsRemainsAllEvent
    data class OnRequestShops(val type: BasketBlockType?) : ShopsRemainsAllEvent
    data object OnResetState : ShopsRemainsAllEvent
    data class OnClickSelectShop(val number: Int) : ShopsRemainsAllEvent
    data class OnSelectedTabAnalytic(val index: Int): ShopsRemainsAllEvent
}
