/*
 * Lists the user events that the notification settings screen sends through its single action
 * callback. They run from initial setup and back navigation to changes of settings and channels
 * and taps on info and warning elements. Each event carries only the ids and values its handler
 * needs.
 */
package ru.renrevo.app.ui.profile.settings_notifications

import ru.renrevo.core.model.user.NotificationChannelType
import ru.renrevo.core.model.user.NotificationPeriodicity
import ru.renrevo.core.model.user.NotificationSettingUpdate
import ru.renrevo.core.model.user.NotificationSettingsAlert

sealed interface NotificationSettingsAction {
    /**
     * Carries whether system notifications are enabled, used to set up the initial screen state.
     */
    data class InitScreenState(val isEnableSystemNotification: Boolean): NotificationSettingsAction
    data class OnClickPeriodicity(val data: NotificationPeriodicity): NotificationSettingsAction
    data object OnClickBack : NotificationSettingsAction
    /**
     * Carries a batch of setting updates in one action rather than one action per change.
     */
    data class OnChangeSelected(val updates: List<NotificationSettingUpdate>) : NotificationSettingsAction
    /**
     * Toggles one setting by id; deselectAlert is nullable, so a toggle may arrive without an
     * alert.
     */
    data class OnToggleSetting(
        val settingId: String,
        val newValue: Boolean,
        val deselectAlert: NotificationSettingsAlert?
    ): NotificationSettingsAction
    /**
     * Names both the owning setting and the channel by id; type is nullable.
     */
    data class OnToggleChannel(
        val settingId: String,
        val type: NotificationChannelType?,
        val channelId: String,
        val newValue: Boolean
    ): NotificationSettingsAction
    data class OnClickInfoGroup(val data: NotificationSettingsAlert?) : NotificationSettingsAction
    data object OnClickHeaderWarning: NotificationSettingsAction
}
