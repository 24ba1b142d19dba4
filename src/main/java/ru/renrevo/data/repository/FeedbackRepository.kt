/*
 * Sends feedback forms and loads feedback types through ApiCommonData. Both methods first attach a
 * failure handler to the optional callback and then make the network call. The handler logs the
 * endpoint and passes the failure to ErrorHandler.handleError. A null callback means no handler is
 * set.
 */
package ru.renrevo.data.repository

import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import app.api.FeedbackApi
import javax.inject.Inject
import javax.inject.Singleton
import ru.renrevo.core.model.feedback.FeedbackFormData
import ru.renrevo.core.model.feedback.Type
import ru.renrevo.data.models.feedback.toFeedbackSubjects
import ru.renrevo.data.network.api.ApiCommonData

@Singleton
class FeedbackRepository @Inject constructor(
    private val apiCommonData: ApiCommonData,
    private val errorHandler: ErrorHandler,
) : FeedbackApi {

    override suspend fun sendFeedback(
        onErrorCallback: ErrorCallback?,
        data: FeedbackFormData,
    ) {
        // Every form field goes in, including nullable ones, so each key stays in the list even
        // when its value is null.
        val params = mutableListOf<Pair<String, Any?>>(
            "type" to data.type,
            "body" to data.body,
            "email" to data.email,
            "phone" to data.phone,
            "mobileModel" to data.mobileModel,
            "mobileOS" to data.mobileOS,
            "mobileVersion" to data.mobileVersion,
        )
        // Files are appended only when present, so the list holds seven pairs without them and
        // eight with them.
        data.files?.let {
            params.add("files" to it)
        }
        // The log receives a string-converted copy of the text fields plus the raw params spread
        // as varargs, and handleError runs only after logging.
        onErrorCallback?.setOnFailure { fail ->
            errorHandler.logError(
                fail,
                "/v4/feedback/",
                listOf(
                    "type" to data.type.toString(),
                    "body" to data.body,
                    "email" to data.email.toString(),
                    "phone" to data.phone.toString(),
                    "mobileModel" to data.mobileModel,
                    "mobileOS" to data.mobileOS,
                    "mobileVersion" to data.mobileVersion,
                ),
                *params.toTypedArray(),
            )
            errorHandler.handleError(fail)
        }
        apiCommonData.feedback(
            createJsonBody(*params.toTypedArray()),
        )
    }

    override suspend fun getFeedbackTypes(
        onErrorCallback: ErrorCallback?,
    ): List<Type> {
        onErrorCallback?.setOnFailure { fail ->
            errorHandler.logRequestError(
                fail,
                "/v4/data/feedback/",
            )
            errorHandler.handleError(fail)
        }
        // The response's feedback subjects are converted, and only their types list is returned.
        return apiCommonData.dataFeedbackCoroutines().feedbackSubjects.toFeedbackSubjects().types
    }
}
