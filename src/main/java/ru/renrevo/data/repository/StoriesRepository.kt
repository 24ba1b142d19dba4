/*
 * Fetches stories, marks them read and reports slide views through ApiStories. When a callback is
 * given, each call first registers a failure logger tagged with the endpoint path, and reply items
 * are converted with toStory.
 */
package ru.renrevo.data.repository

import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import app.api.StoriesApi
import javax.inject.Inject
import javax.inject.Singleton
import ru.renrevo.core.model.stories.Story
import ru.renrevo.data.models.stories.toStory
import ru.renrevo.data.network.api.ApiStories

@Singleton
class StoriesRepository @Inject constructor(
    private val apiStories: ApiStories,
    private val errorHandler: ErrorHandler
) : StoriesApi {

    override suspend fun getStoriesList(callback: ErrorCallback?): List<Story> {
        // With a null callback no logger is set, but the request still runs.
        callback?.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/stories2/",
            )
        }

        return apiStories.getStoriesList().stories.map { it.toStory() }
    }

    override suspend fun markAsRead(idsList: ArrayList<Int>, callback: ErrorCallback?): MutableList<Story?>? {
        // One array feeds both the error log and the request body, so the logged parameters match
        // what was sent.
        val bodyKeys = arrayOf("ids" to idsList)
        callback?.setOnFailure { failure ->
            errorHandler.logError(
                failure,
                "/v4/stories2/read/",
                null, *bodyKeys
            )
        }
        return apiStories.read(createJsonBody(*bodyKeys)).stories.mapTo(mutableListOf<Story?>()) { it.toStory() }
    }

    override suspend fun sendStoryAction(
        storyId: Int?,
        slideId: Int?,
        action: Int,
        errorCallback: ErrorCallback?
    ) {
        // Log parameters are strings, so a null story or slide id appears as "null" here, while
        // the request body below gets the raw, possibly null values.
        val keys: List<Pair<String, String>> = listOf("story_id" to storyId.toString(), "slide_id" to slideId.toString(), "action" to action.toString())
        errorCallback?.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/viewing_stories/",
                keys
            )
        }

        apiStories.eventViewingStories(
            createJsonBody(
                "story_id" to storyId,
                "slide_id" to slideId,
                "action" to action)
        )
    }
}
