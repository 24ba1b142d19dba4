/*
 * Holds two publish subjects that carry a chosen string or shop out of the selection screen, which
 * fetches this view model scoped to its activity.
 */
package ru.renrevo.app.ui.history.purchases.filters.selectable

import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.core.model.filter.HistoryFilterShop

class FilterSelectionViewModel @Inject constructor() : DisposableViewModel() {
    val textSubject = PublishSubject.create<String>()
    val shopSubject = PublishSubject.create<HistoryFilterShop>()
}
