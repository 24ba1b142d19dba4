package ru.renrevo.app.ui.profile.settings_notifications

import ru.renrevo.core.model.user.NotificationPeriodicity
import ru.renrevo.core.model.user.NotificationSettingUpdate
import ru.renrevo.core.model.user.NotificationSettingsAlert

/**
 * One-shot events the notification settings screen sends to its fragment.
 */
sealed interface NotificationSettingsEvent {
    data object OpenSystemSettingsEvent : NotificationSettingsEvent
    data class ReminderPickerEvent(val periodicity: NotificationPeriodicity) : NotificationSettingsEvent
    data class GroupInfoAlertEvent(val alert: NotificationSettingsAlert) : NotificationSettingsEvent
    data class DeselectAlertEvent(val alert: NotificationSettingsAlert, val payload: NotificationSettingUpdate) : NotificationSettingsEvent
    data object CloseEvent : NotificationSettingsEvent
    /** Enabling the e-mail channel while the profile has no e-mail: the e-mail sheet asks for one. */
    data class SettingsEmailEvent(val payload: NotificationSettingUpdate) : NotificationSettingsEvent
}
