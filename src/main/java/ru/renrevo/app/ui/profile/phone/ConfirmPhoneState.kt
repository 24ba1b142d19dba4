/*
 * Immutable UI state for the phone-change screens. The defaults describe an empty form with
 * nothing loading, no error and no request made, with inStackMode starting true. Updates go
 * through copy, which keeps the other fields unchanged.
 */
package ru.renrevo.app.ui.profile.phone

import ru.renrevo.core.model.error.Failure

data class ConfirmPhoneState(val phone: String = "",
                              val code: String = "",
                              val verificationState: Boolean = false,
                              val loadingButton: Boolean = false,
                              val loading: Boolean = false,
                              val error: Failure? = null,
                              val errorMessage: String? = null,
                              val phoneChangeRequest: Boolean = false,
                              val enterChangePhone: Boolean = false,
                              val phoneChanged: Boolean = false,
                              val inStackMode: Boolean = true)
