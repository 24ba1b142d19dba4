/*
 * Loads the available feedback Types and sends filled-in FeedbackFormData, reporting errors
 * through an optional ErrorCallback.
 */
package app.api

import app.callback.ErrorCallback


import ru.renrevo.core.model.feedback.FeedbackFormData
import ru.renrevo.core.model.feedback.Type

interface FeedbackApi {
    suspend fun getFeedbackTypes(errorCallback: ErrorCallback?): List<Type>
    suspend fun sendFeedback(error: ErrorCallback?, data: FeedbackFormData)
}
