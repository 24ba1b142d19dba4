/*
 * Groups settings under a title with an optional icon; settings and info alert may be null.
 */
package ru.renrevo.app.ui.profile.settings_notifications.components

import ru.renrevo.core.model.user.NotificationSettingsAlert

data class NotificationGroupUi(
    val title: String,
    val icon: String?,
    val isVisibleInfoIcon: Boolean,
    val settings: List<NotificationSettingUi>?,
    val infoAlert: NotificationSettingsAlert?
)
