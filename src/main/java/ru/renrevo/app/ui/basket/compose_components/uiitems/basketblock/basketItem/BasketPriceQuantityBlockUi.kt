/*
 * Groups a row's price block and quantity-or-weight block with their own loading and availability
 * flags.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem

import ru.renrevo.app.ui.common.composecomponents.pricecontainer.basket.BasketPriceUi
import ru.renrevo.app.ui.common.composecomponents.quantityweightcontainer.QuantityWeightUi

/**
 * Only loading has a default, so callers must pass available and both blocks, even if only as
 * null.
 */
data class BasketPriceQuantityBlockUi(
    val loading: Boolean=false,
    val available:Boolean?,
    val priceUi: BasketPriceUi?,
    val quantityWeightUi: QuantityWeightUi?
)
