/*
 * Carries each picked city with its request tag; as a PublishSubject it delivers only to
 * subscribers present at emission.
 */
package ru.renrevo.app.ui.shop.city

import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.core.model.shop.City

class CitySelectionViewModel @Inject constructor() : DisposableViewModel() {

    val selectionSubject: PublishSubject<Pair<String, City>> = PublishSubject.create()
}
