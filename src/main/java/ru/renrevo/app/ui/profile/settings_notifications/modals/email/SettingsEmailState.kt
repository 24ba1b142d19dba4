/*
 * Immutable snapshot of the email dialog published by the view model, starting with an empty
 * field, no error, OK disabled and Cancel enabled.
 */
package ru.renrevo.app.ui.profile.settings_notifications.modals.email

import androidx.compose.ui.text.input.TextFieldValue
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

data class SettingsEmailState(
    val status: SettingsEmailStatus = SettingsEmailStatus.Success,
    val textValue: TextFieldValue = TextFieldValue(""),
    val isShowError: Boolean = false,
    val buttonOk: ActionButtonStates = ActionButtonStates.Disabled,
    val buttonCancel: ActionButtonStates = ActionButtonStates.Enabled,
)
