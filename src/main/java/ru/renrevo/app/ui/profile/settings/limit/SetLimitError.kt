/*
 * Screen errors: a failed profile load, or an invalid limit entry.
 */
package ru.renrevo.app.ui.profile.settings.limit

sealed class SetLimitError {
    data object ApiError : SetLimitError()
    data object ErrorLimitCount : SetLimitError()
}
