/*
 * Binds one shop location to a click callback, so a no-argument call reports ActionClick.ShowOnMap
 * for that stored item.
 */
package ru.renrevo.app.ui.basket.additionalorder

import ru.renrevo.core.model.shop.ShopLocation

class ShowOnMapAction(
    private val clickAction: (actionClick: ActionClick, selectedShop: ShopLocation) -> Unit,
    private val item: ShopLocation
) : () -> Unit {
    override fun invoke() {
        clickAction(ActionClick.ShowOnMap, item)
    }
}
