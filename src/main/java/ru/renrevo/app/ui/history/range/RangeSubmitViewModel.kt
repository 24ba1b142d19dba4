/*
 * Carries each submitted date range and its tag from the range screen to subscribers, which
 * receive only submissions emitted after they subscribe.
 */
package ru.renrevo.app.ui.history.range

import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.core.model.filter.DateRange

class RangeSubmitViewModel @Inject constructor()
    : DisposableViewModel() {

    private val subject = PublishSubject.create<RangeSubmission>()
    val rangeSubject: PublishSubject<RangeSubmission>
        get() = subject

    class RangeSubmission(val range: DateRange, val tag: String) 
}
