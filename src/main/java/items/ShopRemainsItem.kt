package items

import app.adapter.DiffItem
import ru.renrevo.core.model.shop.ShopRemains

/**
 * One row of the product remains list: the shop with its remains, the product's units and the
 * static map picture of the shop's place.
 */
class ShopRemainsItem(
    val shop: ShopRemains,
    val units: String,
    val mapUrl: String
) : DiffItem {

    override fun uniqueTag(): String = shop.id.toString()
}
