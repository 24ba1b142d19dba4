/*
 * Bundles status, list content and nullable setup info, defaulting to the loading status with
 * empty content.
 */
package ru.renrevo.app.ui.basket

import setup.BasketInfo

data class BasketState(
    val stateStatus: BasketStateStatus = BasketStateStatus.LoadingStatus,
    val screenContent: BasketListUi = BasketListUi(),
    val setupInfo: BasketInfo? = null
)
