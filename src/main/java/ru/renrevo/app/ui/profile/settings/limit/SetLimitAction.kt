/*
 * Actions the set-limit screen sends to its view model: text edits, submitting a limit, closing
 * and refreshing.
 */
package ru.renrevo.app.ui.profile.settings.limit

import androidx.compose.ui.text.input.TextFieldValue

sealed class SetLimitAction {
    data class OnTextChange(val textChange: TextFieldValue) : SetLimitAction()
    data class OnEnterSetLimit(
        val value: String,
    ) : SetLimitAction()

    data object OnCloseSetLimitScreen : SetLimitAction()
    data object OnRefresh : SetLimitAction()
}
