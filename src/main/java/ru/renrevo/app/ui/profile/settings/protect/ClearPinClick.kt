/*
 * A click handler that sends the ClearPin action, which carries no data.
 */
package ru.renrevo.app.ui.profile.settings.protect

internal class ClearPinClick(private val action: (SettingsAction) -> Unit) : () -> Unit {
  override fun invoke() {
    action(SettingsAction.ClearPin)
  }
}
