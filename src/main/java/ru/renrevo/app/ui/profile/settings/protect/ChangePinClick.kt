/*
 * A click handler that sends the ChangePin action, which carries no data.
 */
package ru.renrevo.app.ui.profile.settings.protect

internal class ChangePinClick(private val action: (SettingsAction) -> Unit) : () -> Unit {
  override fun invoke() {
    action(SettingsAction.ChangePin)
  }
}
