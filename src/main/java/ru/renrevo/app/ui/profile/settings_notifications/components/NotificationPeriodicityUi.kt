/*
 * Wraps a NotificationPeriodicity payload with two optional display strings for its row.
 */
package ru.renrevo.app.ui.profile.settings_notifications.components

import ru.renrevo.core.model.user.NotificationPeriodicity

data class NotificationPeriodicityUi(
    val name: String?,
    val selectedText: String?,
    val payload: NotificationPeriodicity
)
