/*
 * Wraps a shop with the screen type, current progress event and selected pick-up shop for one list
 * row; diffing identifies it by shop id only.
 */
package shops

import ru.renrevo.app.domain.model.ProgressShopEvent
import ru.renrevo.app.ui.shop.ShopsFragment
import ru.renrevo.core.model.shop.ShopLocation
import app.adapter.DiffItem

internal class ShopItem(
    val shop: ShopLocation,
    val type: ShopsFragment.Type,
    val itemState: ProgressShopEvent?,
    val selectedPickUpShop: ShopLocation?
) : DiffItem {

    override fun uniqueTag(): String {
        return shop.id.toString()
    }
}
