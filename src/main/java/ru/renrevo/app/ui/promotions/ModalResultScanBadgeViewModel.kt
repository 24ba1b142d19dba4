/*
 * Loads the offer badge through the promotions API on the view model's coroutine scope and
 * publishes progress as a UiState flow: loading while the call runs, then Success with the badge,
 * or ErrorState carrying the thrown error.
 */
package ru.renrevo.app.ui.promotions

import androidx.lifecycle.viewModelScope
import app.callback.ErrorCallback
import app.api.PromotionsApi
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.common.ui.UiState

class ModalResultScanBadgeViewModel @Inject constructor(
    private val promotionsRepository: PromotionsApi,
    private val errorHandler: ErrorHandler
) : DisposableViewModel() {

    val state = MutableStateFlow<UiState>(UiState.LoadingState)

    fun getPromotions() {
        val onError = ErrorCallback {}
        viewModelScope.launch(errorHandler.exceptionHandler { throwable ->
            state.value = UiState.ErrorState(throwable)
            onError.handler(throwable)
        }) {
            // Set back to loading on every call, so a retry after an error shows progress again
            // before the new result arrives.
            state.value = UiState.LoadingState

            val badgeInfo = promotionsRepository.loadOfferBadge(onError)

            state.value = Success(badgeInfo)
        }
    }

}
