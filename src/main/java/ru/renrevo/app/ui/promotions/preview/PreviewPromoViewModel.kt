/*
 * Holds the state for a promotions preview screen: getPromotions loads promotions of one type into
 * the state flow, and addPromotionToFavorites toggles the favorite status of one loaded promotion.
 * The toggle changes the item in place and does not emit a new state, so each status change is
 * followed by a refreshEvents emission telling observers to redraw. Failures go to the injected
 * handler's exception handler.
 */
package ru.renrevo.app.ui.promotions.preview

import androidx.lifecycle.viewModelScope
import app.api.PromotionsApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.promotion.PromotionFavoritesStatus
import ru.renrevo.core.model.promotion.PromotionType
import javax.inject.Inject

class PreviewPromoViewModel @Inject constructor(
    private val promotionsRepository: PromotionsApi,
    private val errorHandler: ErrorHandler
) : DisposableViewModel() {

    /**
     * Starts in LoadingState, becomes PromotionListState after a load and ErrorState if the load
     * fails.
     */
    val state = MutableStateFlow<UiState>(UiState.LoadingState)
    /**
     * Signals in-place changes to list items, which would not reach collectors of state because
     * its value stays the same object.
     */
    val refreshEvents = MutableSharedFlow<Unit>()

    fun addPromotionToFavorites(id: String?) {
        // Looks up the promotion by template id in the current list; if state holds no list or
        // nothing matches, the call does nothing.
        val promotion = (state.value as? PromotionListState)
                ?.promotions
                .orEmpty()
                .find { it.template?.id == id }
        val errorCallback = ErrorCallback {}
        promotion?.let { item ->
            when (item.inFavorites) {
                // On failure the previous status is restored
                PromotionFavoritesStatus.NOT_IN_FAVORITES -> viewModelScope.launch(errorHandler.exceptionHandler {
                    item.inFavorites = PromotionFavoritesStatus.NOT_IN_FAVORITES
                    // Emitting suspends, so the exception handler starts a separate coroutine to
                    // send the refresh.
                    viewModelScope.launch { refreshEvents.emit(Unit) }
                    errorCallback.handler(it)
                }) {
                    // While LOADING, the when matches neither branch, so repeated taps fall to
                    // else and are ignored until the request ends.
                    item.inFavorites = PromotionFavoritesStatus.LOADING
                    refreshEvents.emit(Unit)
                    promotionsRepository.addToFavorites(item.template?.id ?: "", errorCallback = errorCallback)
                    item.inFavorites = PromotionFavoritesStatus.IN_FAVORITES
                    refreshEvents.emit(Unit)
                }
                PromotionFavoritesStatus.IN_FAVORITES -> {
                    viewModelScope.launch(errorHandler.exceptionHandler {
                        item.inFavorites = PromotionFavoritesStatus.IN_FAVORITES
                        viewModelScope.launch { refreshEvents.emit(Unit) }
                        errorCallback.handler(it)
                    }) {
                        item.inFavorites = PromotionFavoritesStatus.LOADING
                        refreshEvents.emit(Unit)
                        promotionsRepository.removeFromFavorites(item.template?.id ?: "", errorCallback = errorCallback)
                        item.inFavorites = PromotionFavoritesStatus.NOT_IN_FAVORITES
                        refreshEvents.emit(Unit)
                    }
                }
                else -> { /* nothing */ }
            }
        }
    }

    fun getPromotions(type: PromotionType) {
        val errorCallback = ErrorCallback {}
        viewModelScope.launch(errorHandler.exceptionHandler {
            // A failed load replaces any shown list with the error.
            state.value = UiState.ErrorState(it)
            errorCallback.handler(it)
        }) {
            // Each reload shows loading again before the new list arrives.
            state.emit(UiState.LoadingState)
            val list = promotionsRepository.fetchPromotions(type = type, errorCallback = errorCallback)
                    .promotions
            state.emit(PromotionListState(list))
        }
    }
}
