/*
 * Turns a switch change into a ToggleBiometric action carrying the new value.
 */
package ru.renrevo.app.ui.profile.settings.protect

internal class BiometricToggle(private val action: (SettingsAction) -> Unit) : (Boolean) -> Unit {
  override fun invoke(enabled: Boolean) {
    action(SettingsAction.ToggleBiometric(enabled))
  }
}
