/*
 * Runs a screen where the user picks an SSG mode for the basket and, for some modes, which
 * products may be substituted. On creation it fills its state from cached strings, the current
 * basket and the loaded preference choices. UI actions then edit that state through onAction.
 * Sending posts the chosen mode and product ids. Screen state is exposed as a StateFlow, while
 * one-time events go through a channel read as a flow, so each event reaches a single collector.
 */
package ru.renrevo.app.ui.basket.assemblysettings

import androidx.lifecycle.viewModelScope
import app.api.AppCache
import app.api.BasketApi
import app.api.SsgApi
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
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.utils.compose.largestImage
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.ssg.SsgMode

class AssemblyPreferencesViewModel @Inject constructor(
    private val ssgRepository: SsgApi,
    private val basketRepository: BasketApi,
    private val helperRepository: AppCache,
    private val errorHandler: ErrorHandler,
) : DisposableViewModel() {

    /**
     * All changes go through update, so concurrent edits from coroutines and UI actions are
     * applied atomically.
     */
    private val mutableState = MutableStateFlow(AssemblyPreferencesUiState())
    val state: StateFlow<AssemblyPreferencesUiState> = mutableState.asStateFlow()

    /**
     * A default Channel has no buffer, so send suspends until the screen collects the event;
     * events are neither replayed nor kept for later collectors.
     */
    private val eventChannel = Channel<AssemblyPreferencesEvent>()
    val events: Flow<AssemblyPreferencesEvent> = eventChannel.receiveAsFlow()

    init {
        // The callback given to repository calls has an empty body; the error flags are set by the
        // exception handler below.
        val onError = ErrorCallback {}
        viewModelScope.launch(
            // Failures while loading leave the button disabled
            errorHandler.exceptionHandler {
                onError.handler(it)
                mutableState.update {
                    it.copy(actionButtonStates = ActionButtonStates.Disabled, error = true, loading = false)
                }
            }
        ) {
            // Title and description fall back to empty strings when any link in the cached strings
            // chain is null; the button shows Loading while data is fetched.
            mutableState.update {
                it.copy(
                    title = helperRepository.observeStrings().value?.ssgTexts?.ssgAssemblyPrefChoice?.title
                        ?: "",
                    description = helperRepository.observeStrings().value?.ssgTexts?.ssgAssemblyPrefChoice?.description
                        ?: "",
                    actionButtonStates = ActionButtonStates.Loading,
                    error = false,
                    loading = true,
                )
            }

            // Both basket id and items are read from the current snapshot of the basket flow, so a
            // null basket yields a null id and no product list.
            val assemblyId = basketRepository.basketStateFlow().value?.id
            val assemblyPreferences = ssgRepository.loadSsgAssemblyPref(onError)
            // Only items available for order and for the shop with isSsg exactly true are kept; a
            // null canSubstitute starts the product unselected.
            val items = basketRepository.basketStateFlow().value?.basketItems
                ?.filter { basketItem -> basketItem.availableForOrder && basketItem.availableForShop && basketItem.isSsg == true }
                ?.map {
                    SsgProductItemUiState(
                        selected = it.canSubstitute ?: false,
                        productId = it.product.id,
                        imageUrl = largestImage(it.product.imagesResized) ?: "",
                        title = it.product.name,
                    )
                }
            // Every choice gets the same product list, and a missing mode defaults to
            // REPLACE_ALL_PRODUCTS. If no preferences load, choices is empty but the button is
            // still enabled.
            mutableState.update {
                it.copy(
                    basketId = assemblyId,
                    choices = assemblyPreferences?.ssgAssemblyPref?.choices?.map { choice ->
                        ChoicesUiState(
                            title = choice.title ?: "",
                            description = choice.description ?: "",
                            selected = choice.selected ?: false,
                            mode = choice.choice ?: SsgMode.REPLACE_ALL_PRODUCTS,
                            productsList = items
                        )
                    } ?: listOf(),
                    actionButtonStates = ActionButtonStates.Enabled,
                    loading = false,
                )
            }
        }

    }

    private fun setAssemblyPreferences() {
        val onError = ErrorCallback {}
        viewModelScope.launch(
            errorHandler.exceptionHandler {
                onError.handler(it)
                mutableState.update {
                    // Unlike a load failure, a send failure re-enables the button so the user can
                    // retry.
                    it.copy(actionButtonStates = ActionButtonStates.Enabled, error = true, loading = false)
                }
            }
        ) {
            mutableState.update {
                it.copy(actionButtonStates = ActionButtonStates.Loading, error = false, loading = false)
            }
            // The first selected choice is used; with none selected the mode falls back to
            // REMOVE_ALL_ITEMS with no ids.
            val selectedChoice = state.value.choices.find { it.selected }
            val value =
                selectedChoice?.mode ?: SsgMode.REMOVE_ALL_ITEMS
            val substitutableProductIds =
                selectedChoice?.productsList?.filter { it.selected }?.map { it.productId } ?: listOf()
            val result = ssgRepository.updateSsgMode(
                mode = value,
                substitutes = if (value == SsgMode.CUSTOMIZE_PRODUCTS) {
                    substitutableProductIds
                } else listOf(),
                onErrorCallback = onError
            )

            // A null result counts as failure, the same as false.
            if (result == true) {
                eventChannel.send(
                    AssemblyPreferencesEvent.SuccessDismissWithAnalytic(
                        basketId = state.value.basketId,
                        selectItem = value,
                    )
                )
            } else {
                mutableState.update {
                    it.copy(actionButtonStates = ActionButtonStates.Enabled, error = true, loading = false)
                }
            }
        }
    }

    fun onAction(action: AssemblyPreferencesAction) {
        when (action) {
            AssemblyPreferencesAction.Dismiss -> {
                // Launched because send suspends until the event is collected.
                viewModelScope.launch {
                    eventChannel.send(AssemblyPreferencesEvent.Dismiss)
                }
            }

            is AssemblyPreferencesAction.OnClickAssemblyPreferencesItem -> {
                mutableState.update { state ->
                    state.copy(
                        choices = state.choices.map {
                            // Marks every choice whose mode matches and clears all others, so one
                            // click replaces the previous selection.
                            it.copy(selected = action.ssgMode == it.mode)
                        }
                    )
                }
            }

            is AssemblyPreferencesAction.OnClickSwitchProductItem -> {
                // The toggle is applied to that product in every choice's list, keeping the lists
                // in step across choices.
                mutableState.update { state ->
                    state.copy(
                        choices = state.choices.map { preference ->
                            preference.copy(productsList = preference.productsList?.map {
                                if (it.productId == action.productId) {
                                    it.copy(selected = action.checked)
                                } else it
                            })
                        }
                    )
                }
            }

            AssemblyPreferencesAction.OnClickSendPreferences -> {
                setAssemblyPreferences()
            }
        }
    }
}
