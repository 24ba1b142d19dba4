/*
 * Orders shops by address. Both arguments are cast to HistoryFilterShop, so any other type throws.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import ru.renrevo.core.model.filter.HistoryFilterShop

class ShopComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        (a as HistoryFilterShop).address,
        (b as HistoryFilterShop).address
    )
}
