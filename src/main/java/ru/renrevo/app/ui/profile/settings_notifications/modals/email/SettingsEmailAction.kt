package ru.renrevo.app.ui.profile.settings_notifications.modals.email

import androidx.compose.ui.text.input.TextFieldValue

/**
 * What the e-mail sheet's user does: closes it, edits the address, confirms it, or opens the
 * personal data policy.
 */
sealed interface SettingsEmailAction {
    data object Cancel : SettingsEmailAction
    data class TextChanged(val textValue: TextFieldValue) : SettingsEmailAction
    data object Confirm : SettingsEmailAction
    data object ClickPolicy : SettingsEmailAction
}
