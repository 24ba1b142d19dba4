/*
 * A function object whose every call passes the given action and shop location straight through to
 * the wrapped clickAction callback.
 */
package ru.renrevo.app.ui.basket.additionalorder

import ru.renrevo.core.model.shop.ShopLocation

internal class ShopActionListenerAlt(
    private val clickAction: (actionClick: ActionClick, selectedShop: ShopLocation) -> Unit
) : (ActionClick, ShopLocation) -> Unit {
    override fun invoke(actionClick: ActionClick, shopLocation: ShopLocation) {
        clickAction(actionClick, shopLocation)
    }
}
