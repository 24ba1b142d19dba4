/*
 * Holds the set-limit screen's state as read-only values: a loading flag, the limit text, an
 * optional error, focus flags and the input field's text with its cursor.
 */
package ru.renrevo.app.ui.profile.settings.limit

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * With all defaults, the screen is idle with no error, and the input field is empty with its
 * cursor at position zero.
 */
data class SetLimitStates(
    val loading: Boolean = false,
    val limit: String? = null,
    val error: SetLimitError? = null,
    val clearFocus: Boolean = false,
    val requestFocus: Boolean = false,
    val limitTextInput: TextFieldValue = TextFieldValue("", selection = TextRange.Zero),
)
