package shopsearch

import ru.renrevo.core.model.shop.ShopLocation

/** A shop picked from the search results. */
interface ShopClickListener {
    fun onSearchResultSelected(item: ShopLocation)
}
