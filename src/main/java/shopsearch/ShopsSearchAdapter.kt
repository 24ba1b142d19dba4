/*
 * Keeps the last shop list and display settings, and rebuilds the whole item list whenever the
 * shops or the pick-up progress change. setShops stores its four inputs and updateProgress stores
 * the event; both then call rebuildItems, which maps each shop to a result row or a shop card.
 */
package shopsearch

import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import javax.inject.Inject
import ru.renrevo.app.domain.model.ProgressShopEvent
import ru.renrevo.app.ui.shop.ShopsFragment
import ru.renrevo.core.model.shop.ShopLocation
import shops.ShopItem

/**
 * The shop search list: found shops as result rows, or, once one is picked, the shop cards with
 * their pick-up progress.
 */
class ShopsSearchAdapter @Inject constructor(
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>
) : DelegateAdapter(delegates) {

    private var shops: List<ShopLocation> = emptyList()
    private var type: ShopsFragment.Type = ShopsFragment.Type.PICK_UP
    private var asResults = true
    private var selectedShop: ShopLocation? = null
    /**
     * Stays null until the first updateProgress, so cards built before that get a null event.
     */
    private var progressEvent: ProgressShopEvent? = null

    fun setShops(shops: List<ShopLocation>, type: ShopsFragment.Type, asResults: Boolean, selectedShop: ShopLocation?) {
        this.shops = shops
        this.type = type
        this.asResults = asResults
        this.selectedShop = selectedShop
        rebuildItems()
    }

    fun updateProgress(event: ProgressShopEvent) {
        progressEvent = event
        rebuildItems()
    }

    private fun rebuildItems() {
        setItems(shops.map {
            // asResults picks one row type for the whole list, and every card shares the same
            // type, progress event and selected shop.
            if (asResults) ShopClickItem(it) else ShopItem(it, type, progressEvent, selectedShop)
        })
    }
}
