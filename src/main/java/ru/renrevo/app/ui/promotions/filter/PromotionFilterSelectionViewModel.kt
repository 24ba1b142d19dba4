/*
 * Exposes a hot stream of filter selections; subscribers get only the selections pushed after they
 * subscribe, never earlier ones.
 */
package ru.renrevo.app.ui.promotions.filter

import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import ru.renrevo.app.core.platform.DisposableViewModel

class PromotionFilterSelectionViewModel @Inject constructor(

) : DisposableViewModel() {

    val selectionSubject: PublishSubject<FilterSelected> = PublishSubject.create()
}
