/*
 * One-time effects for the feedback screen: sending succeeded, or a failure to show in a snackbar.
 */
package ru.renrevo.app.ui.more.feedback

import ru.renrevo.core.model.error.Failure

sealed class FeedbackEffect {
    data object SuccessSendFormMessage: FeedbackEffect()
    data class ShowSnackBar(val error: Failure): FeedbackEffect()
}
