/*
 * Notification screen content, which by default has no loading layer, a visible warning and no
 * sections.
 */
package ru.renrevo.app.ui.profile.settings_notifications.components

data class NotificationSettingsUi(
    val isLoadingLayer: Boolean = false,
    val isVisibleWarning: Boolean = true,
    val sections: List<NotificationSectionUi> = emptyList()
)
