/*
 * Runs a gift card check in the view model scope and exposes its progress as a StateFlow. Each
 * call sets Loading, then Success once checkGiftCard returns, or Error when it throws, through the
 * attached exception handler. resetState puts the state back to Idle.
 */
package ru.renrevo.app.ui.cards.mycards.addGiftCard

import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import app.api.GiftCardApi
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.renrevo.app.core.platform.DisposableViewModel

class AddGiftCardViewModel @Inject constructor(

    private val giftCardCardRepository: GiftCardApi,
    private val errorHandler: ErrorHandler,
) : DisposableViewModel() {

    private val state = MutableStateFlow<AddGiftCardState>(AddGiftCardState.Idle)
    val stateFlow = state.asStateFlow()

    /**
     * A replay of 1 hands the latest message to each new collector.
     */
    val messages = MutableSharedFlow<String>(1, 1)

    fun addGiftCard(number: String, pin: String) {

        // Failures reported by the repository are ignored here.
        val errorCallback = ErrorCallback { }

        viewModelScope.launch(CoroutineErrorHandler(this)) {
            state.value = AddGiftCardState.Loading
            giftCardCardRepository.checkGiftCard(number, pin, errorCallback)
            // This is set whenever checkGiftCard returns normally, whatever it passed to the
            // callback.
            state.value = AddGiftCardState.Success
        }
    }

    fun resetState() {
        state.value = AddGiftCardState.Idle
    }

    private class CoroutineErrorHandler(private val model: AddGiftCardViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Receives exceptions escaping the launched coroutine, including those from
            // checkGiftCard, and replaces Loading with Error.
            model.state.value = AddGiftCardState.Error
        }
    }
}
