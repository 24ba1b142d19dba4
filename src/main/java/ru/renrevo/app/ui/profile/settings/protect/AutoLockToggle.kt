/*
 * Turns a switch change into a ToggleAutoLock action carrying the new value.
 */
package ru.renrevo.app.ui.profile.settings.protect

internal class AutoLockToggle(private val action: (SettingsAction) -> Unit) : (Boolean) -> Unit {
  override fun invoke(enabled: Boolean) {
    action(SettingsAction.ToggleAutoLock(enabled))
  }
}
