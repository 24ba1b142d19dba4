/*
 * Builds the row items for the shop list from the properties callers set, which take effect only
 * when rebuildItems runs. When every distance is known, the user's shops come under their own
 * title and the rest fall into distance bands; otherwise a divider precedes a flat list.
 */
package shops

import android.content.Context
import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import app.res.ColorIds
import app.res.MainResourceIds
import javax.inject.Inject
import ru.renrevo.app.domain.model.ProgressShopEvent
import ru.renrevo.app.ui.common.adapter.delegates.DividerItem
import ru.renrevo.app.ui.common.adapter.delegates.IconTextItem
import ru.renrevo.app.ui.common.adapter.delegates.LoadingViewItem
import ru.renrevo.app.ui.shop.ShopsFragment
import ru.renrevo.core.model.shop.ShopLocation

class ShopListAdapter @Inject constructor(
    appContext: Context,
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>
) : DelegateAdapter(delegates) {

    private val context = appContext

    var shops: List<ShopLocation> = emptyList()
    var header: HeaderItem? = null
    var showProgress: Boolean = false
    var type: ShopsFragment.Type = ShopsFragment.Type.PICK_UP
    var progressEvent: ProgressShopEvent? = null
    var selectedShop: ShopLocation? = null

    fun rebuildItems() {
        // all returns true for an empty list, so an empty list still takes the grouped branch;
        // when true, every distance!! below is non-null.
        val hasUserLocation = shops.all { it.distance != null }
        val items = mutableListOf<DiffItem>()
        header?.let { items += it }
        if (hasUserLocation) {

            val userShops = shops.filter { it.userShop }
            val others = shops.filter { !it.userShop }
            if (userShops.isNotEmpty()) {
                val userShopsTitle = IconTextItem(context.getString(MainResourceIds.all_shops_near_your_address))
                items += userShopsTitle
                items += userShops.map { shop -> ShopItem(shop, type, progressEvent, selectedShop) }
            }
            // Remaining shops are grouped into distance bands of odd kilometre counts
            var maxDistance = others.firstOrNull()?.let { shop ->
                val value = (shop.distance!! / 1000).let {
                    // The first band edge is the first remaining shop's whole kilometres, raised
                    // to an odd number of at least 1: 4200 m gives 4 and then 5, and 800 m gives 0
                    // and then 1.
                    if (it <= 1) 1 else if (it % 2 == 0) it + 1 else it
                }
                value
            } ?: 1

            var i = 0
            var titleShown = false
            // Walks the remaining shops in list order; a shop past the edge widens it by 2 without
            // advancing, so a band with no shop gets no title. For kilometres 0, 3 and 8: 0 falls
            // under 1, 3 lifts the edge to 3, and 8 lifts it to 9.
            while (i <= others.lastIndex) {
                val otherShop = others[i]
                if (otherShop.distance!! / 1000 <= maxDistance) {
                    if (!titleShown) {
                        val title = IconTextItem(context.getString(MainResourceIds.shops_less_in_less_then_x_km, maxDistance))
                        items += title
                        titleShown = true
                    }
                    items += ShopItem(otherShop, type, progressEvent, selectedShop)
                    i++
                } else {
                    titleShown = false
                    maxDistance += 2
                }
            }
        } else {
            items += DividerItem(ColorIds.divider, marginTop = 16, marginBottom = 16)
            items += shops.map { shop -> ShopItem(shop, type, progressEvent, selectedShop) }
        }
        if (showProgress) {
            items += LoadingViewItem
            setItems(items)
        }else setItems(items)
    }
}
