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
import ru.renrevo.app.utils.compose.mainImageUrl
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.ssg.SsgMode

class AssemblyPreferencesViewModel @Inject constructor(
    private val ssgRepository: SsgApi,
    private val basketRepository: BasketApi,
    private val helperRepository: AppCache,
    private val errorHandler: ErrorHandler,
) : DisposableViewModel() {

    private val mutableState = MutableStateFlow(AssemblyPreferencesUiState())
    val state: StateFlow<AssemblyPreferencesUiState> = mutableState.asStateFlow()

    /**
     * Default rendezvous channel: send suspends until the screen collects, and receiveAsFlow hands
     * each event to only one collector.
     */
    private val eventChannel = Channel<AssemblyPreferencesEvent>()
    val events: Flow<AssemblyPreferencesEvent> = eventChannel.receiveAsFlow()

    init {
        val onError = ErrorCallback {}
        viewModelScope.launch(
            // Failures while loading leave the button disabled
            errorHandler.exceptionHandler {
                onError.onFailure(it)
                mutableState.update {
                    it.copy(buttonState = ActionButtonStates.Disabled, hasError = true, isLoaded = false)
                }
            }
        ) {
            mutableState.update {
                it.copy(
                    title = helperRepository.observeStrings().value?.ssgTexts?.ssgAssemblyPrefChoice?.title
                        ?: "",
                    description = helperRepository.observeStrings().value?.ssgTexts?.ssgAssemblyPrefChoice?.description
                        ?: "",
                    buttonState = ActionButtonStates.Loading,
                    hasError = false,
                    isLoaded = true,
                )
            }

            // The basket is read once here, so later basket changes do not reach this screen.
            val assemblyId = basketRepository.basketStateFlow().value?.id
            val assemblyPreferences = ssgRepository.loadAssemblyPreferences(onError)
            // Only items that can be ordered in the shop and have isSsg set to true are listed; a
            // null isSsg counts as false.
            val items = basketRepository.basketStateFlow().value?.basketItems
                ?.filter { basketItem -> basketItem.isAvailableForOrder && basketItem.isAvailableForShop && basketItem.isSsg == true }
                ?.map {
                    // A null canSubstitute starts the item unchecked.
                    AssemblyItem(
                        isChecked = it.canSubstitute ?: false,

                        name = it.product.name,
                        image = it.product.image.mainImageUrl() ?: "",
                        id = it.product.id,
                    )
                }
            // The same items list is shared by every choice, so each choice starts with the same
            // checkbox states.
            mutableState.update {
                it.copy(
                    assemblyId = assemblyId,
                    items = assemblyPreferences.ssgAssemblyPref?.choices?.map { choice ->
                        ModeChoice(
                            title = choice.title ?: "",
                            description = choice.description ?: "",
                            isSelected = choice.selected ?: false,
                            mode = choice.choice ?: SsgMode.REPLACE_ALL_PRODUCTS,
                            items = items
                        )
                    } ?: listOf(),
                    buttonState = ActionButtonStates.Enabled,
                    isLoaded = false,
                )
            }
        }

    }

    private fun setAssemblyPreferences() {
        val onError = ErrorCallback {}
        viewModelScope.launch(
            errorHandler.exceptionHandler {
                onError.onFailure(it)
                mutableState.update {
                    // Unlike a load failure, a save failure re-enables the button so the user can
                    // retry.
                    it.copy(buttonState = ActionButtonStates.Enabled, hasError = true, isLoaded = false)
                }
            }
        ) {
            mutableState.update {
                it.copy(buttonState = ActionButtonStates.Loading, hasError = false, isLoaded = false)
            }
            // If no choice is selected, the save falls back to REMOVE_ALL_ITEMS, not the
            // REPLACE_ALL_PRODUCTS default used for choices without a mode.
            val selectedChoice = state.value.items.find { it.isSelected }
            val value =
                selectedChoice?.mode ?: SsgMode.REMOVE_ALL_ITEMS
            val substitutableProductIds =
                selectedChoice?.items?.filter { it.isChecked }?.map { it.id } ?: listOf()
            val result = ssgRepository.saveAssemblyPreferences(
                preferenceChoice = value,
                itemSsgMods = if (value == SsgMode.CUSTOMIZE_PRODUCTS) {
                    substitutableProductIds
                } else null,
                onError = onError
            )

            // Anything other than true, including null, is treated as a failed save.
            if (result == true) {
                eventChannel.send(
                    AssemblyPreferencesEvent.AssemblySaved(
                        assemblyId = state.value.assemblyId,
                        mode = value,
                    )
                )
            } else {
                mutableState.update {
                    it.copy(buttonState = ActionButtonStates.Enabled, hasError = true, isLoaded = false)
                }
            }
        }
    }

    fun onAction(action: AssemblyPreferencesAction) {
        when (action) {
            AssemblyPreferencesAction.Back -> {
                viewModelScope.launch {
                    eventChannel.send(AssemblyPreferencesEvent.NavigateBack)
                }
            }

            is AssemblyPreferencesAction.SelectMode -> {
                mutableState.update { state ->
                    state.copy(
                        items = state.items.map {
                            // Choices whose mode equals the chosen one are selected and all others
                            // cleared; save then uses the first selected choice.
                            it.copy(isSelected = action.mode == it.mode)
                        }
                    )
                }
            }

            is AssemblyPreferencesAction.UpdateItemName -> {
                // The check state changes in every choice's copy of the item, so switching modes
                // keeps the same ticks.
                mutableState.update { state ->
                    state.copy(
                        items = state.items.map { preference ->
                            preference.copy(items = preference.items?.map {
                                if (it.id == action.id) {
                                    it.copy(isChecked = action.canSubstitute)
                                } else it
                            })
                        }
                    )
                }
            }

            AssemblyPreferencesAction.Save -> {
                setAssemblyPreferences()
            }
        }
    }
}
