package ru.renrevo.app.ui.profile.settings_notifications.modals.reminderpicker

import ru.renrevo.core.model.user.NotificationSettingUpdate

/**
 * One-off events of the periodicity picker: [Confirmed] carries the updates for every item, with
 * only the chosen one enabled.
 */
sealed interface ReminderPickerEvent {
    data class Confirmed(val data: List<NotificationSettingUpdate>) : ReminderPickerEvent
}
