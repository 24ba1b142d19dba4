/*
 * Turns a switch change into a ToggleNotifications action carrying the new value unchanged.
 */
package ru.renrevo.app.ui.profile.settings.protect

internal class NotificationsToggle(private val action: (SettingsAction) -> Unit) : (Boolean) -> Unit {
  override fun invoke(enabled: Boolean) {
    action(SettingsAction.ToggleNotifications(enabled))
  }
}
