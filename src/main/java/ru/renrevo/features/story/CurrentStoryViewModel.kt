/*
 * Sends story viewing events and read marks to the stories API from the view model's coroutine
 * scope, so the work is tied to the view model's lifetime. Each call launches its own coroutine
 * with an exception handler from errorHandler, which forwards any failure to a new ErrorCallback
 * with an empty body. The nested Factory builds the view model from injected providers.
 */
package ru.renrevo.features.story

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import app.api.StoriesApi
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch

class CurrentStoryViewModel @Inject constructor(
    private val storiesRepository: StoriesApi,
    private val errorHandler: ErrorHandler
) : ViewModel() {

    /**
     * storyId and slideId may be null and, like action, are passed to the repository unchanged.
     */
    fun eventViewingStories(storyId: Int?, slideId: Int?, action: Int) {
        // The same callback instance goes both to the repository and to the coroutine's exception
        // handler, so errors from either path end up in one place.
        val errorCallback = ErrorCallback {}
        viewModelScope.launch(
            errorHandler.exceptionHandler {
                errorCallback.handler(it)
            }
        ) {
            storiesRepository.sendStoryAction(
                storyId = storyId,
                slideId = slideId,
                action = action,
                errorCallback = errorCallback
            )
        }
    }
    /**
     * Unlike sendStoryAction, no callback is passed to the repository; only failures caught by
     * errorHandler reach errorCallback.
     */
    fun markAsRead(idsList: ArrayList<Int>) {
        val errorCallback = ErrorCallback {}
        viewModelScope.launch(
            errorHandler.exceptionHandler {
                errorCallback.handler(it)
            }
        ) {
            storiesRepository.markAsRead(
                idsList
            )
        }
    }

    class Factory @Inject constructor(
        private val storiesRepository: Provider<StoriesApi>,
        private val errorHandler: Provider<ErrorHandler>
    ) : ViewModelProvider.Factory {

        /**
         * Only CurrentStoryViewModel can be created; any other class makes require throw
         * IllegalArgumentException. Dependencies are fetched from the providers on each create
         * call.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            require(modelClass == CurrentStoryViewModel::class.java)
            val storiesRepository = this.storiesRepository.get()
            val errorHandler = this.errorHandler.get()
            // The cast is sound because the require above has already pinned T to
            // CurrentStoryViewModel.
            @Suppress("UNCHECKED_CAST")
            return CurrentStoryViewModel(storiesRepository, errorHandler) as T
        }
    }
}
