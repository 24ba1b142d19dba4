/*
 * Drives a stories list screen. Each load or mark-as-read call launches a coroutine that resets
 * the shared state flow to idle, awaits the stories API, then publishes the returned stories as
 * loaded. If the coroutine fails, the error handler's exception handler publishes an error state
 * instead. Story actions are forwarded to the analytics tracker unchanged.
 */
package ru.renrevo.app.ui.stories

import app.navigation.AppStateHolder
import app.analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.api.DeepLinkSubjects
import app.api.StoriesApi
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.stories.Story

class StoriesListViewModel @Inject constructor(
    private val storiesRepository: StoriesApi,
    private val errorHandler: ErrorHandler,
    val deeplinkRepository: DeepLinkSubjects,
    val storiesActions: AppStateHolder,
    private val analytic: AnalyticsTracker,
) : DisposableViewModel() {

    sealed class ViewState {
        object IdleState : ViewState()
        class ErrorState(val error: Failure) : ViewState()
        class LoadedState(val stories: List<Story>) : ViewState()
    }

    /**
     * Starts idle, so observers see IdleState before any request has run. Both request methods
     * write to this one flow, so overlapping calls race and whichever emits last is what observers
     * keep.
     */
    private val mutableState = MutableStateFlow<ViewState>(ViewState.IdleState)
    val state: StateFlow<ViewState> = mutableState.asStateFlow()

    fun markAsRead(idsList: ArrayList<Int>) {
        val errorCallback = ErrorCallback {}
        viewModelScope.launch(errorHandler.exceptionHandler {
            errorCallback.handler(it)
            mutableState.value = ViewState.ErrorState(it)
        }) {
            mutableState.emit(ViewState.IdleState)
            val data = storiesRepository.markAsRead(idsList)
            // A null response yields an empty LoadedState, and any null entries in the list are
            // dropped.
            mutableState.emit(ViewState.LoadedState(data.orEmpty().filterNotNull()))
        }
    }

    fun requestStories() {
        val errorCallback = ErrorCallback {}
        viewModelScope.launch(errorHandler.exceptionHandler {
            errorCallback.handler(it)
            mutableState.value = ViewState.ErrorState(it)
        }) {
            mutableState.emit(ViewState.IdleState)
            val data = storiesRepository.getStoriesList()
            mutableState.emit(ViewState.LoadedState(data.orEmpty()))
        }
    }

    /**
     * Passes the arguments to the tracker in the same order, with no checks.
     */
    fun trackStoryAction(name: String, snapNumber: Int, action: String, storyId: String) {
        analytic.trackStory(name, snapNumber, action, storyId)
    }
}
