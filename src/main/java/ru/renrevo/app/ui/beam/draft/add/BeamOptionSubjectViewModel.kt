/*
 * Holds a PublishSubject of BuildLuchOption that lives as long as the view model. Subscribers
 * receive only options emitted after they subscribe.
 */
package ru.renrevo.app.ui.beam.draft.add

import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.ui.beam.draft.BuildLuchOption

class BeamOptionSubjectViewModel @Inject constructor() : DisposableViewModel() {
    val optionSubject: PublishSubject<BuildLuchOption> = PublishSubject.create()
}
