/*
 * Keeps the latest filter lists in BehaviorSubjects, so any later subscriber gets the current
 * value at once.
 */
package ru.renrevo.app.ui.shop.filter

import io.reactivex.subjects.BehaviorSubject
import java.util.HashMap
import javax.inject.Inject
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.ShopFilter

class ShopsFilterCacheViewModel @Inject constructor() : DisposableViewModel() {

	val filtersSubject: BehaviorSubject<List<Filter>> = BehaviorSubject.create()
	val shopFiltersCache: BehaviorSubject<HashMap<String, List<ShopFilter>?>> = BehaviorSubject.create()

	fun cacheFilters(placeCall: String, filters: List<ShopFilter>?) {
		// With an existing cache, the same map is changed in place and emitted again. Otherwise a
		// new one-entry map is made. A null filter list is stored as a value under its key.
		val map = shopFiltersCache.value?.apply { put(placeCall, filters) }
			?: hashMapOf(placeCall to filters)
		shopFiltersCache.onNext(map)
	}
}
