/*
 * Exposes one UiState flow that starts in loading. setType skips a repeated type, otherwise goes
 * back to loading and launches a coroutine. That coroutine fetches the modal texts, picks the
 * regional branch and the entry for the type, and publishes either the result or an error.
 */
package ru.renrevo.app.ui.basket.modal.howitwork

import ru.renrevo.app.ui.basket.modal.HowItWorkType
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.BasketApi
import app.api.UserApi
import app.callback.ErrorCallback
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.error.UnknownFailure

/**
 * Loads the basket's how-it-works texts and shows the entry for the set type, from the user's
 * region (77 reads region77, every other region region52).
 */
class HowItWorkViewModel @Inject constructor(
    private val basketRepository: BasketApi,
    private val profileRepository: UserApi,
) : ViewModel() {

    /**
     * Collectors see loading before any type is set.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.LoadingState)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * This is the last requested type, and it stays null until the first call.
     */
    private var type: HowItWorkType? = null

    /** The sheet calls this on every composition; only a new type loads again. */
    fun setType(typeModal: HowItWorkType) {
        if (type == typeModal) return
        type = typeModal
        // Going back to loading first keeps the previous type's text off screen while the new one
        // loads.
        _uiState.value = UiState.LoadingState
        viewModelScope.launch {
            // The try is an expression, so either the result or the error state is assigned.
            _uiState.value = try {
                val modal = basketRepository.getBasketModal(ErrorCallback())?.json
                // The user is read once as a snapshot. A missing user or region falls to the
                // region52 branch.
                val region = if (profileRepository.observeUser().value?.region?.id == 77) modal?.region77 else modal?.region52
                val order = when (typeModal) {
                    HowItWorkType.NO_DATE -> region?.noDate
                    HowItWorkType.EXPRESS_DELIVERY -> region?.expressDelivery
                    HowItWorkType.PRE_DELIVERY -> region?.predDelivery
                    HowItWorkType.EXPRESS_PICKUP -> region?.expressPickup
                    HowItWorkType.PRE_PICKUP -> region?.predPickup
                }
                // The entry may be null when the modal, the region or the field is missing, and it
                // is still published.
                CurrentTypeModal(order, typeModal)
            } catch (e: Throwable) {
                // Cancellation is rethrown so that cancelling the scope stops the coroutine
                // instead of showing an error.
                if (e is CancellationException) throw e
                // Any throwable that is not a Failure becomes UnknownFailure.
                UiState.ErrorState(e as? Failure ?: UnknownFailure)
            }
        }
    }
}
