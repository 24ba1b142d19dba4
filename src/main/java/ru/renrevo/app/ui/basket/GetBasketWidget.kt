/*
 * Reloads the basket widget UI state from the repository and can show a loading flag first.
 */
package ru.renrevo.app.ui.basket

import app.callback.ErrorCallback
import kotlinx.coroutines.flow.update
import mappers.BasketWidgetMapper

internal suspend fun getBasketWidget(
    isSwipeRefresh: Boolean,
    viewModel: BasketViewModel,
    onErrorWidget: ErrorCallback
) {
    // The loading flag is set before the fetch starts, so it is visible while the request runs.
    if (isSwipeRefresh) {
        viewModel._wState.update {
            it.copy(isLoading = true)
        }
    }
    // A null result, where errors go to onErrorWidget, leaves the state unchanged. Otherwise the
    // mapped response replaces the whole state.
    viewModel.basketRepository.getBasketWidgets(callback = onErrorWidget)?.run {
        viewModel._wState.update {
            BasketWidgetMapper.toUiState(basketWidgetResponse = this)
        }
    }
}
