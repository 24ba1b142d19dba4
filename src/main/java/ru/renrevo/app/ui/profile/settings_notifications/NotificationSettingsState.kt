/*
 * Immutable screen state: load status starting at Loading, the settings UI model, and an
 * empty-email-profile flag defaulting to false.
 */
package ru.renrevo.app.ui.profile.settings_notifications

import ru.renrevo.app.ui.profile.settings_notifications.components.NotificationSettingsUi

data class NotificationSettingsState(
    val screenStatus: NotificationLoadState = NotificationLoadState.Loading,
    val ui: NotificationSettingsUi = NotificationSettingsUi(),
    val isEmptyEmailProfile: Boolean = false
)
