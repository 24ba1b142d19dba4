/*
 * Keeps one BasketState flow for the screen and moves it through Loading, SSGLoadedState,
 * BindingResponseBankEvent and SSGSentState. requestSSGlist fills the loaded state, and sendSSG
 * works only from that state. Both launch in viewModelScope with a handler that sets
 * BasketState.Error on any thrown exception.
 */
package ru.renrevo.app.ui.profile.ssg

import androidx.lifecycle.viewModelScope
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.BaseViewModel
import ru.renrevo.common.ui.BasketState
import app.callback.ErrorCallback
import si.BasketRepository
import si.HelperRepository
import si.SSGRepository
import wh.HelperData

class SSGViewModel @Inject constructor(
    private val ssgRepository: SSGRepository,
    private val basketRepository: BasketRepository,
    private val helperRepository: HelperRepository,
    private val errorHandler: ErrorHandler
) : BaseViewModel() {

    private val state = MutableStateFlow<BasketState>(BasketState.Loading)
    /**
     * Returns the mutable flow itself, so callers can also write to the state.
     */
    fun getState(): MutableStateFlow<BasketState> = state

    fun requestSSGlist() {
        val onError = ErrorCallback {
        }
        viewModelScope.launch(
            errorHandler.exceptionHandler {
                getState().value = BasketState.Error(it)
                onError.handler(it)
            }
        ) {
            state.value = BasketState.Loading
            state.value = SSGLoadedState(ssgRepository.getSSGList(onError))
        }
    }

    fun sendSSG(listItemsCheckbox: List<Pair<Int, Boolean>>) {
        val onError = ErrorCallback {
        }
        viewModelScope.launch(
            errorHandler.exceptionHandler {
                getState().value = BasketState.Error(it)
                onError.handler(it)
            }
        ) {
            // Does nothing unless the list has been loaded: while the state is Loading or Error,
            // or when ssgList is null, the coroutine just returns.
            val st = state.value as? SSGLoadedState ?: return@launch
            val data = st.ssgList ?: return@launch
            state.value = BindingResponseBankEvent(data)
            ssgRepository.sendSSG(listItemsCheckbox, onError)
            // The basket refreshes only after sendSSG returns. If either call throws, the handler
            // sets Error and SSGSentState is never set.
            basketRepository.refresh()
            state.value = SSGSentState(data)
        }
    }

    fun getHelperData(): HelperData? = helperRepository.state.value?.helperData
}
