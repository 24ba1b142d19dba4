/*
 * Callbacks for a shop row: choosing the shop or showing it on the map.
 */
package shops

import ru.renrevo.core.model.shop.ShopLocation

interface ShopClickListener {

    fun onChooseShop(item: ShopLocation)

    fun onShowOnMap(item: ShopLocation)
}
