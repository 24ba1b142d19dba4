/*
 * Holds a hot subject for sharing filter objects between subscribers; it replays nothing, so only
 * current subscribers get each emission.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.core.model.filter.BaseFilters

class FiltersSubjectViewModel @Inject constructor() : DisposableViewModel() {
    val filtersSubject = PublishSubject.create<BaseFilters>()
}
