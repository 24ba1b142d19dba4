/*
 * A click handler that sends ShowDialog with the auto-lock dialog title string.
 */
package ru.renrevo.app.ui.profile.settings.protect

import resources.StringRes

internal class ShowDialogClick(private val action: (SettingsAction) -> Unit) : () -> Unit {
  override fun invoke() {
    action(SettingsAction.ShowDialog(StringRes.autoLockDialogTitle))
  }
}
