/*
 * Declares suspend story calls that list stories, mark an ArrayList of ids as read, and send an
 * action for a story and a slide.
 */
package app.api

import java.util.ArrayList
import ru.renrevo.core.model.stories.Story
import app.callback.ErrorCallback

interface StoriesApi {
    suspend fun getStoriesList(callback: ErrorCallback? = null): List<Story>?
    suspend fun markAsRead(idsList: ArrayList<Int>, callback: ErrorCallback? = null): MutableList<Story?>?
    suspend fun sendStoryAction(storyId: Int?, slideId: Int?, action: Int, errorCallback: ErrorCallback?)

}
