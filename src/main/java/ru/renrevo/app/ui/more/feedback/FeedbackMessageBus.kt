/*
 * Holds a PublishSubject of feedback messages that is injected where it is needed; subscribers
 * receive only the messages emitted after they subscribe.
 */
package ru.renrevo.app.ui.more.feedback

import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import ru.renrevo.app.core.platform.DisposableViewModel

class FeedbackMessageBus @Inject constructor() : DisposableViewModel() {

    val subject: PublishSubject<FeedBackMessage> = PublishSubject.create()
}
