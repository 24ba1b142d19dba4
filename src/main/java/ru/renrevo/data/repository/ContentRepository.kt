/*
 * Implements ContentApi by asking ApiCommonData for a page and converting each emitted DTO with
 * ContentResponseMapper. Any error from the request or the conversion goes to ErrorHandler, which
 * logs it and supplies the Single that callers receive instead.
 */
package ru.renrevo.data.repository

import app.analytics.ErrorHandler
import app.api.ContentApi
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import ru.renrevo.core.model.content.ContentResponse
import ru.renrevo.data.network.api.ApiCommonData

@Singleton
class ContentRepository @Inject constructor(
        private val apiCommonData: ApiCommonData,
        val errorHandler: ErrorHandler) : ContentApi {

    override fun content(content: String): Single<ContentResponse> {
        // Used only as the label passed to logError; the request itself is made by
        // apiCommonData.content.
        val apiMethod = "/v4/site/seo/page/"
        return apiCommonData
                .content(content)
                .map { ContentResponseMapper(it) }
                .onErrorResumeNext {
                    // report the failure, then continue with the handler's error source
                    errorHandler.logError(it, apiMethod)
                    errorHandler.toSingle(it)
                }
    }
}
