/*
 * Declares Retrofit calls that load the stories list, mark stories as read and post viewing
 * events; request bodies are RequestBody objects built by the caller.
 */
package ru.renrevo.data.network.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import okhttp3.RequestBody

import ru.renrevo.data.models.stories.StoriesDTO

interface ApiStories {

    companion object {
        const val ACTION = "action"
        const val READ = "/v4/stories2/read/"
        const val GET_STORIES = "/v4/stories2/"
        const val STORY_ID = "story_id"
        const val SLIDE_ID = "slide_id"
        const val POST_EVENT_STORIES = "/v4/viewing_stories/"
    }

    @GET(GET_STORIES)
    suspend fun getStoriesList(): StoriesDTO

    /**
     * The reply is the same StoriesDTO type that getStoriesList returns.
     */
    @POST(READ)
    suspend fun read(@Body jsonObject: RequestBody): StoriesDTO

    @POST(POST_EVENT_STORIES)
    suspend fun eventViewingStories(@Body jsonObject: RequestBody)
}
