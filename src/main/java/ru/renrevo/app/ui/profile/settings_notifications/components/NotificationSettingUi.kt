/*
 * One setting inside a group: its own nullable selection, its channels and periodicity, plus
 * separate alerts for deselecting the setting or a channel.
 */
package ru.renrevo.app.ui.profile.settings_notifications.components

import ru.renrevo.core.model.user.NotificationSettingsAlert

data class NotificationSettingUi(
    val settingId: String,
    val name: String,
    val selected: Boolean?,
    val channels: List<NotificationChannelUi>?,
    val periodicity: NotificationPeriodicityUi?,
    val settingDeselectAlert: NotificationSettingsAlert?,
    val channelDeselectAlert: NotificationSettingsAlert?
)
