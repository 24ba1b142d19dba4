package ru.renrevo.app.ui.more.feedback.typeMessage

import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.feedback.Type

/**
 * One-shot events of the feedback type sheet: the chosen type goes back to the feedback screen,
 * a failed type list load is shown as an error.
 */
sealed class TypeSelectionEvent {
    data class SendFeedback(val feedbackMethod: Type) : TypeSelectionEvent()
    data class ShowError(val failure: Failure) : TypeSelectionEvent()
}
