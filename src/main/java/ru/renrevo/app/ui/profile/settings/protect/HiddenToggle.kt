/*
 * Turns a switch change into a ToggleHidden action carrying the new value.
 */
package ru.renrevo.app.ui.profile.settings.protect

internal class HiddenToggle(private val action: (SettingsAction) -> Unit) : (Boolean) -> Unit {
  override fun invoke(enabled: Boolean) {
    action(SettingsAction.ToggleHidden(enabled))
  }
}
