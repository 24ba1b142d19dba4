/*
 * Backs the notification settings screen: it holds the screen state in a StateFlow and sends
 * one-off events to the screen through a channel. Every screen action enters through onAction,
 * which either loads the settings, sends setting updates to UserApi, or emits an event. Each load
 * or update replaces the whole state with what NotificationSettingsMapper builds from the
 * repository result. A toggle that needs the user's input first (a missing e-mail or the last
 * channel being turned off) is not sent; it is emitted as an event carrying the pending
 * NotificationSettingUpdate. Any failure inside these coroutines sets screenStatus to
 * NotificationLoadState.Error.
 */
package ru.renrevo.app.ui.profile.settings_notifications

import app.analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.api.UserApi
import javax.inject.Inject
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.ui.profile.settings_notifications.components.NotificationSettingsMapper
import ru.renrevo.core.model.user.NotificationChannelType
import ru.renrevo.core.model.user.NotificationSettingUpdate

class NotificationSettingsViewModel @Inject constructor(
    private val profileRepository: UserApi,
    private val analytic: AnalyticsTracker,
    private val errorHandler: ErrorHandler,
) : DisposableViewModel() {

    private val mutableState = MutableStateFlow(NotificationSettingsState())
    val state = mutableState.asStateFlow()

    /**
     * A Channel created with no capacity is a rendezvous channel, so send suspends until the
     * screen collects; that is why every send runs in its own launched coroutine, and
     * receiveAsFlow hands each event to only one collector.
     */
    private val actionChannel = Channel<NotificationSettingsEvent>()
    val actions = actionChannel.receiveAsFlow()

    init {
        // Reads the user's current value once at creation; if there is no user yet, nothing is
        // disabled.
        if (profileRepository.observeUser().value?.hasNewSubscriptions == true) disableNewSubscriptions()
    }

    /**
     * Turns on the loading layer, sends the updates, then rebuilds the entire state from the
     * response, so any other fields in the current state are replaced by the mapper's output.
     */
    private fun applySettingUpdates(updates: List<NotificationSettingUpdate>) {
        // The same empty callback is handed to the repository call and is also invoked from the
        // coroutine exception handler after the state has been set to Error.
        val handlerThrowable = ErrorCallback { }

        viewModelScope.launch(
            errorHandler.exceptionHandler { failure ->
                mutableState.update {
                    it.copy(
                        screenStatus = NotificationLoadState.Error(failure)
                    )
                }
                handlerThrowable.handler(failure)
            }
        ) {
            mutableState.update { it.copy(ui = state.value.ui.copy(isLoadingLayer = true)) }
            val response = profileRepository.updateNotificationSettings(
                callback = handlerThrowable,
                updates = updates
            )
            // The warning flag is carried over from the current state rather than recomputed, so
            // it keeps whatever initState derived from the system notification setting.
            val showHeaderWarning = state.value.ui.isVisibleWarning
            val email = profileRepository.observeUser().value?.email
            val isEmptyEmail = email.isNullOrBlank()
            val newState = NotificationSettingsMapper.toScreenState(
                response = response,
                isEnableSystemNotification = showHeaderWarning,
                isEmptyEmailProfile = isEmptyEmail
            )
            mutableState.update { newState }
        }
    }

    private fun disableNewSubscriptions() {
        val handlerThrowable = ErrorCallback { }
        viewModelScope.launch(
            errorHandler.exceptionHandler { failure ->
                mutableState.update { it.copy(screenStatus = NotificationLoadState.Error(failure)) }
                handlerThrowable.handler(failure)
            }
        ) {
            profileRepository.disableNewSubscriptions(onError = handlerThrowable)
        }
    }

    private fun handleToggleChannel(action: NotificationSettingsAction.OnToggleChannel) {
        val newSettingsUpdate = NotificationSettingUpdate(
            id = action.channelId,
            selected = action.newValue
        )
        val isEmailChannel = action.type == NotificationChannelType.EMAIL
        // Enabling the e-mail channel while the profile has no e-mail is passed to the screen
        if (isEmailChannel && action.newValue && state.value.isEmptyEmailProfile) {
            viewModelScope.launch {
                actionChannel.send(NotificationSettingsEvent.SettingsEmailEvent(newSettingsUpdate))
            }
            return
        }
        // Flattens sections, then groups, then settings into one list, treating null groups or
        // settings lists as empty.
        val allSettings = state.value.ui.sections
            .flatMap { it.groups.orEmpty() }
            .flatMap { it.settings.orEmpty() }
        val currentSetting = allSettings.find { it.settingId == action.settingId }
        // If no matching setting is found, for example before the settings have loaded, the update
        // is sent without any alert check.
        if (currentSetting == null) {
            applySettingUpdates(listOf(newSettingsUpdate))
            return
        }
        // Example: if push and e-mail are both selected, turning off e-mail leaves two selected
        // channels, so the update is sent; if only e-mail is selected, turning it off emits a
        // DeselectAlertEvent instead.
        if (currentSetting.channelDeselectAlert != null && !action.newValue) {
            val selectedChannels = currentSetting.channels
                .orEmpty()
                .filter { it.selected }
            // Turning off the last selected channel asks for confirmation first
            if (selectedChannels.size == 1 && selectedChannels.first().channelId == action.channelId) {
                viewModelScope.launch {
                    actionChannel.send(
                        NotificationSettingsEvent.DeselectAlertEvent(
                            alert = currentSetting.channelDeselectAlert,
                            payload = newSettingsUpdate
                        )
                    )
                }
                return
            } else {
                applySettingUpdates(listOf(newSettingsUpdate))
            }
        } else {
            applySettingUpdates(listOf(newSettingsUpdate))
        }
    }

    private fun handleToggleSettings(action: NotificationSettingsAction.OnToggleSetting) {
        val newSettingsUpdate = NotificationSettingUpdate(
            id = action.settingId,
            selected = action.newValue
        )
        // Enabling a setting is always sent directly; disabling one asks for confirmation only
        // when the action carries a deselectAlert.
        if (action.newValue) {
            applySettingUpdates(listOf(newSettingsUpdate))
        } else if (action.deselectAlert != null){
            viewModelScope.launch {
                actionChannel.send(
                    NotificationSettingsEvent.DeselectAlertEvent(
                        alert = action.deselectAlert,
                        payload = newSettingsUpdate
                    )
                )
            }
        } else {
            applySettingUpdates(listOf(newSettingsUpdate))
        }
    }

    /**
     * The e-mail check reads the user value at load time; the system notification flag is
     * inverted, so disabled system notifications (false) yield true for the mapper's warning
     * input.
     */
    private fun initState(isEnableSystemNotification: Boolean) {

        val handlerThrowable = ErrorCallback { }

        viewModelScope.launch(
            errorHandler.exceptionHandler { failure ->
                mutableState.update {
                    it.copy(
                        screenStatus = NotificationLoadState.Error(failure)
                    )
                }
                handlerThrowable.handler(failure)
            }
        ) {
            val email = profileRepository.observeUser().value?.email
            val isEmptyEmail = email.isNullOrBlank()
            val data = profileRepository.getNotificationSettings(handlerThrowable)

            val newState = NotificationSettingsMapper.toScreenState(
                data,
                !isEnableSystemNotification,
                isEmptyEmail
            )
            mutableState.update { newState }

        }
    }

    /**
     * Single entry point for screen actions; each branch either starts a repository call or emits
     * one event.
     */
    fun onAction(action: NotificationSettingsAction){
        when(action){
            is NotificationSettingsAction.InitScreenState -> {
                initState(action.isEnableSystemNotification)
            }
            is NotificationSettingsAction.OnClickPeriodicity -> viewModelScope.launch {
                actionChannel.send(NotificationSettingsEvent.ReminderPickerEvent(action.data))
            }
            is NotificationSettingsAction.OnChangeSelected -> {
                // Applies the given updates exactly as they are, without the e-mail or
                // deselect-alert checks that the toggle actions perform.
                applySettingUpdates(action.updates)
            }
            is NotificationSettingsAction.OnClickInfoGroup -> action.data?.let { data ->
                viewModelScope.launch {
                    actionChannel.send(NotificationSettingsEvent.GroupInfoAlertEvent(data))
                }
            }
            is NotificationSettingsAction.OnClickHeaderWarning -> viewModelScope.launch {
                actionChannel.send(NotificationSettingsEvent.OpenSystemSettingsEvent)
            }
            is NotificationSettingsAction.OnClickBack -> viewModelScope.launch {
                actionChannel.send(NotificationSettingsEvent.CloseEvent)
            }
            is NotificationSettingsAction.OnToggleChannel -> {
                handleToggleChannel(action)
            }
            is NotificationSettingsAction.OnToggleSetting -> {
                handleToggleSettings(action)
            }
        }
    }

}
