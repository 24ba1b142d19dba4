package ru.renrevo.app.ui.history.purchases.filters.list

import ru.renrevo.core.model.filter.HistoryFilterShop

class ShopKeyFunction(
    private val items: List<HistoryFilterShop>,
) : ((Int) -> Any?) {
    // Looks the item up and reports no content type for it
    override fun invoke(index: Int): Any? {
        // An index outside items throws here before null is returned.
        items[index]
        return null
    }
}
