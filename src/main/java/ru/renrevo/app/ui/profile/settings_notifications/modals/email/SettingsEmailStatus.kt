/*
 * Save outcome: Error holds the ApiFailure message, or null when the failure is another type.
 */
package ru.renrevo.app.ui.profile.settings_notifications.modals.email

sealed interface SettingsEmailStatus {
    data object Success : SettingsEmailStatus
    data class Error(val message: String?) : SettingsEmailStatus
}
