/*
 * Turns a switch change into a ToggleSecure action carrying the new value.
 */
package ru.renrevo.app.ui.profile.settings.protect

internal class SecureToggle(private val action: (SettingsAction) -> Unit) : (Boolean) -> Unit {
  override fun invoke(enabled: Boolean) {
    action(SettingsAction.ToggleSecure(enabled))
  }
}
