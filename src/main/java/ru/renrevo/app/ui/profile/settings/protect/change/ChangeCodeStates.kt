/*
 * Immutable state for the code-change screen; each field defaults to an empty string or false.
 */
package ru.renrevo.app.ui.profile.settings.protect.change

data class ChangeCodeStates(
    val newCode: String = "",
    val inputCode: String = "",
    val loading: Boolean = false,
    val loadingButton: Boolean = false,
    val verificationState: Boolean = false,
    val phone: String = "",
    val errorCodeConformation: Boolean = false,
    val clearFocused: Boolean = false,
)
