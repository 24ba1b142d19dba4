/*
 * Loads the user's hot keys once at construction and keeps two views of them: editState feeds the
 * main screen with the enabled keys in saved order, and state is a working copy for the settings
 * editor. dispatch drives that editor: Dismiss refills the working copy from the saved lists,
 * Toggle and Move change it, and Save copies it back and sends the key order to the server.
 * hotKeysList holds the full loaded list, inactive keys included. One-shot results leave through
 * three channels: events, navigationEvents and effectFlow.
 */
package ru.renrevo.app.ui.hotkeys

import androidx.lifecycle.viewModelScope
import app.api.UserApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.ui.hotkeys.HotKeysAction.CloseHotKeySettings
import ru.renrevo.app.ui.hotkeys.ScreenStatus.ScreenStatusError
import ru.renrevo.app.ui.hotkeys.ScreenStatus.ScreenStatusSuccess
import ru.renrevo.app.ui.hotkeys.add.components.helper.move
import ru.renrevo.app.ui.hotkeys.components.ItemHotKeyUi
import ru.renrevo.core.model.error.ApiFailure

class HotKeysViewModel @Inject constructor(
    private val profileRepository: UserApi,
    private val errorHandler: ErrorHandler
) : DisposableViewModel() {
    /**
     * Editor working copy; its changes reach editState and hotKeysList only on Save.
     */
    private val _state = MutableStateFlow(HotKeysSettingsState())
    val state: StateFlow<HotKeysSettingsState> = _state.asStateFlow()

    private val _editState = MutableStateFlow(HotKeysMainState())
    val editState: StateFlow<HotKeysMainState> = _editState.asStateFlow()

    /**
     * These are rendezvous channels, so each send suspends until a collector takes the value; that
     * is why every send runs inside a coroutine.
     */
    private val eventChannel = Channel<FilterItem>()
    val events: Flow<FilterItem> = eventChannel.receiveAsFlow()

    private val navigationChannel = Channel<HotKeysAction>()
    val navigationEvents: Flow<HotKeysAction> = navigationChannel.receiveAsFlow()

    private val effectChannel = Channel<HotKeysEffect>()
    val effectFlow: Flow<HotKeysEffect> = effectChannel.receiveAsFlow()

    /**
     * Stays null until a load succeeds.
     */
    private val hotKeysList = MutableStateFlow<List<ItemHotKeyUi>?>(null)

    init {
        val onError = ErrorCallback {}
        // This handler covers exceptions thrown during the load: it marks the main screen as
        // failed and emits ShowError with the failure. Because send suspends, it runs in its own
        // coroutine.
        viewModelScope.launch(errorHandler.exceptionHandler(callback = { failure ->
                _editState.update { it.copy(screenStatus = ScreenStatusError(null)) }
                onError.handler(failure)
                viewModelScope.launch { effectChannel.send(HotKeysEffect.ShowError(failure)) }
            })
        ) {
            val hotkeysList = profileRepository.loadHotKeys(onError)
            // success is compared with true, so a null flag also takes the error branch.
            if (hotkeysList.success == true) {
                val items = hotkeysList.hotkeys.mapToItems()
                hotKeysList.value = items
                // The main screen shows only the enabled keys, in the user's order
                _editState.update {
                    it.copy(
                        screenStatus = ScreenStatusSuccess,
                        mainList = items?.filter { item -> item.isActive }?.sortedWith(SortOrderComparator())
                    )
                }
            } else {
                _editState.update { it.copy(screenStatus = ScreenStatusError(null)) }
                effectChannel.send(HotKeysEffect.ShowError(null))
            }
        }
    }

    fun dispatch(action: HotKeyAction) {
        when (action) {
            HotKeyAction.Dismiss -> {
                // Any unsaved edits in the working copy are thrown away here.
                _state.update {
                    it.copy(
                        screenStatus = ScreenStatusSuccess,
                        staticList = hotKeysList.value,
                        movableList = _editState.value.mainList
                    )
                }
            }

            is HotKeyAction.Toggle -> {
                _state.update {
                    val updatedStaticList = state.value.staticList?.map { catalogItem ->
                        if (catalogItem.id == action.id) {
                            catalogItem.copy(isActive = !catalogItem.isActive)
                        } else {
                            catalogItem
                        }
                    }

                    // When staticList is non-null, the toggled id must be in it, or first throws.
                    val toggledItem = updatedStaticList?.first { item -> item.id == action.id }
                    // A null movable list becomes empty here, so after any toggle it is non-null.
                    val updatedMovableList = state.value.movableList.orEmpty().toMutableList()

                    // A newly enabled key goes to the top of the movable list
                    if (toggledItem?.isActive == true) {
                        // Example: movable [B, C] and enabling A gives [A, B, C]; disabling B
                        // instead removes every entry with B's id, giving [C].
                        updatedMovableList.add(0, toggledItem)
                    } else {
                        updatedMovableList.removeAll { item -> item.id == toggledItem?.id }
                    }

                    it.copy(
                        staticList = updatedStaticList,
                        movableList = updatedMovableList,
                    )
                }
            }

            is HotKeyAction.Move -> {
                _state.update {
                    // With a null movable list, move is skipped and the list stays null.
                    val list = state.value.movableList?.toMutableList()
                    list?.move(action.from, action.to)
                    it.copy(movableList = list)
                }
            }

            // A key whose action names a screen of the main one goes to navigationEvents.
            is HotKeyAction.Back -> viewModelScope.launch {
                val event = navigationFor(action.value)
                if (event != null) navigationChannel.send(event) else eventChannel.send(FilterItem.Back(action.value))
            }

            HotKeyAction.ClearCode -> viewModelScope.launch {
                effectChannel.send(HotKeysEffect.NavigateToAdding(null))
            }

            HotKeyAction.Save -> viewModelScope.launch {
                // The saved lists are updated before the request. sendUserSettings starts its own
                // coroutine, so the close event can go out before the server replies.
                _editState.update { it.copy(mainList = state.value.movableList) }
                hotKeysList.value = state.value.staticList
                sendUserSettings()
                navigationChannel.send(CloseHotKeySettings)
            }

            HotKeyAction.Close -> viewModelScope.launch {
                navigationChannel.send(CloseHotKeySettings)
            }
        }
    }

    /**
     * Reads a key's action in the app's link form ("catalog", "catalog/{alias}",
     * "catalogitem/{id}", "basket", "buy"), with or without the "exampleapp://" scheme.
     */
    private fun navigationFor(action: String): HotKeysNavigationEvent? {
        val parts = action.substringAfter("://").split('/').filter { it.isNotEmpty() }
        return when (parts.firstOrNull()) {
            "catalog" -> parts.getOrNull(1)?.let { HotKeysNavigationEvent.NavigateToCategory(it) }
                ?: HotKeysNavigationEvent.OpenCatalog
            "catalogitem" -> parts.getOrNull(1)?.toIntOrNull()?.let { HotKeysNavigationEvent.OpenProductDetail(it) }
            "basket" -> HotKeysNavigationEvent.OpenBasket
            "buy" -> HotKeysNavigationEvent.OpenPurchaseFlow
            else -> null
        }
    }

    private fun sendUserSettings() {
        val onError = ErrorCallback {}
        // A failure is reported through events as Dismiss with the ApiFailure message, or with an
        // empty text for any other throwable.
        viewModelScope.launch(errorHandler.exceptionHandler(callback = {
                onError.handler(it)
                viewModelScope.launch {
                    eventChannel.send(FilterItem.Dismiss((it as? ApiFailure)?.msg.orEmpty()))
                }
            })
        ) {
            // Ids are sent in movable list order; a null list sends an empty list.
            val items = state.value.movableList?.map { it.id }
            val response = profileRepository.editHotKeys(onError, items.orEmpty())
            // A successful reply with a blank message emits nothing.
            if (response.success == true && !response.message.isNullOrBlank()) {
                eventChannel.send(FilterItem.Dismiss(response.message.orEmpty()))
            }
        }
    }
}
