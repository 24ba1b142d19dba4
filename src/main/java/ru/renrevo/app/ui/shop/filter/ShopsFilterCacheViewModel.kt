package ru.renrevo.app.ui.shop.filter

import io.reactivex.subjects.a_2
import java.util.HashMap
import javax.inject.Inject
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.ShopFilter

class ShopsFilterCacheViewModel @Inject constructor() : DisposableViewModel() {

	val filtersSubject: a_2<List<Filter>> = a_2.i0()
	val shopFiltersCache: a_2<HashMap<String, List<ShopFilter>?>> = a_2.i0()

	/**
	 * Entries are kept per placeCall. A null filter list is still stored under its key.
	 */
	fun cacheFilters(placeCall: String, filters: List<ShopFilter>?) {
		val map = shopFiltersCache.k0()?.apply { put(placeCall, filters) }
			?: hashMapOf(placeCall to filters)
		shopFiltersCache.g(map)
	}
}
