/*
 * Wraps a click callback as a function object; each call forwards the action and shop location
 * unchanged to clickAction.
 */
package ru.renrevo.app.ui.basket.additionalorder

import ru.renrevo.core.model.shop.ShopLocation

internal class ShopActionListener(
    private val clickAction: (actionClick: ActionClick, selectedShop: ShopLocation) -> Unit
) : (ActionClick, ShopLocation) -> Unit {
    override fun invoke(actionClick: ActionClick, shopLocation: ShopLocation) {
        clickAction(actionClick, shopLocation)
    }
}
