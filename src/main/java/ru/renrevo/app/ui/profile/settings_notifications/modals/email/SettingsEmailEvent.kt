/*
 * One-shot signals from the email view model: close, saved, or open the policy page.
 */
package ru.renrevo.app.ui.profile.settings_notifications.modals.email

sealed interface SettingsEmailEvent {
    data object Dismiss : SettingsEmailEvent
    data object Success : SettingsEmailEvent
    data object OpenBrowserPersonalPolicy : SettingsEmailEvent
}
