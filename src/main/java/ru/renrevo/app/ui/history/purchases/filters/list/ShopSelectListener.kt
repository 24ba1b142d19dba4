/*
 * Adapts shop selection changes to a (HistoryFilterShop, Boolean) -> Unit callback that passes the
 * shop and its new selected flag to the fragment's selectShop.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import ru.renrevo.core.model.filter.HistoryFilterShop

/** Called when shop filter selection changes */
internal class ShopSelectListener(private val fragment: HistoryFiltersFragment) : (HistoryFilterShop, Boolean) -> Unit {
    override fun invoke(shop: HistoryFilterShop, selected: Boolean) {
        onShopSelected(shop, selected)
    }

    private fun onShopSelected(shop: HistoryFilterShop, selected: Boolean) {
        fragment.selectShop(shop, selected)
    }
}
