/*
 * Loads the list of feedback message types from the API and tracks which type the user picked.
 * Screen state is exposed as a state flow, and one-off events go through a channel. loadTypeList
 * raises a loading flag, fetches the list, then stores it together with the preselected type. Any
 * failure clears the flag and emits ShowError. Selecting a different type emits SendFeedback and
 * records it as selected.
 */
package ru.renrevo.app.ui.more.feedback

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import app.api.FeedbackApi
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.ui.more.feedback.typeMessage.TypeMessageAction
import ru.renrevo.app.ui.more.feedback.typeMessage.TypeMessageStates
import ru.renrevo.app.ui.more.feedback.typeMessage.TypeSelectionEvent
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.feedback.Type

class FeedBackTypeSelectedViewModel @Inject constructor(
    private val feedbackRepository: FeedbackApi,
    private val errorHandler: ErrorHandler
) : DisposableViewModel() {
    private val mutableState = MutableStateFlow(TypeMessageStates())
    val state: StateFlow<TypeMessageStates> = mutableState.asStateFlow()

    /**
     * A default Channel has no buffer, so send suspends until a collector of events takes the
     * event, and each event reaches only one collector.
     */
    private val eventChannel = Channel<TypeSelectionEvent>()
    val events: Flow<TypeSelectionEvent> = eventChannel.receiveAsFlow()

    fun loadTypeList(type: Type?) {
        // The repository's own error callback does nothing; failures are reported via the exception handler.
        val onError = ErrorCallback { }
        viewModelScope.launch(errorHandler.exceptionHandler { failure: Failure ->
            mutableState.update { it.copy(loadingListType = false) }
            // send can suspend, so it runs in its own coroutine on viewModelScope.
            viewModelScope.launch { eventChannel.send(TypeSelectionEvent.ShowError(failure)) }
            onError.handler.invoke(failure)
        }) {
            mutableState.update { it.copy(loadingListType = true) }
            val list: List<Type> = feedbackRepository.getFeedbackTypes(onError)
            // The list and the preselected type are stored only after the fetch succeeds, so a
            // failed load leaves the previous selection unchanged.
            mutableState.update { it.copy(loadingListType = false, typeMessage = list, selectType = type) }
        }
    }

    fun onActionFeedback(action: TypeMessageAction) {
        when (action) {
            is TypeMessageAction.SelectType -> {
                // Picking the type already selected returns early, so repeated taps on the same
                // type emit no duplicate SendFeedback event.
                if (action.types == state.value.selectType) return
                viewModelScope.launch { eventChannel.send(TypeSelectionEvent.SendFeedback(action.types)) }
                // The launched send may run later, but the selection is recorded right away, so a
                // quick second tap on the same type is ignored.
                mutableState.update { it.copy(selectType = action.types) }
            }
        }
    }
}
