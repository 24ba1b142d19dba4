/*
 * Holds one channel row of a setting: both ids, an optional type, a name and selection.
 */
package ru.renrevo.app.ui.profile.settings_notifications.components

import ru.renrevo.core.model.user.NotificationChannelType

data class NotificationChannelUi(
    val settingId: String,
    val channelId: String,
    val type: NotificationChannelType?,
    val name: String,
    val selected: Boolean
)
