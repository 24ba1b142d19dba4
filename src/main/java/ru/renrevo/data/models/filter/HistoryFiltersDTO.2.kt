package ru.renrevo.data.models.filter

import ru.renrevo.core.model.filter.HistoryFilterShop
import ru.renrevo.core.model.filter.HistoryFilters

fun HistoryFilterShopDTO.toHistoryFilterShop(): HistoryFilterShop {
    return HistoryFilterShop(
        number = number,
        region = region,
        address = address,
    )
}

/**
 * Shops are converted one by one in their original order. An empty shop list gives an empty list.
 */
fun HistoryFiltersDTO.toHistoryFilters(): HistoryFilters {
    return HistoryFilters(
        transactionTypes = transactionTypes,
        shops = shops.map { it.toHistoryFilterShop() },
    )
}
