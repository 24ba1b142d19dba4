/*
 * Holds the profile form's personal data in display form and builds the Compose text-field states
 * that edit it. The secondary constructor maps a domain User into this shape, normalising the
 * phone, email, birth date and email-verification flags. The companion functions read the userData
 * carried by a view-model UiState and seed one editable field each. Only the Content2 and Draft
 * states supply values, and every other state yields empty fields.
 */
package ru.renrevo.app.ui.profile.personal

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import java.time.LocalDate
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.core.model.user.Gender
import ru.renrevo.core.model.user.User

/**
 * Email is nullable here, but the User constructor always stores a non-null string, using empty
 * text when the user has none. The two verification flags default to false, so other construction
 * sites need not pass them.
 */
data class UserDataUio(
    val firstName: String?,
    val lastName: String?,
    val middleName: String?,
    val numberTelephone: String,
    val email: String?,
    val gender: Gender?,
    val birthDateEditAllowed: Boolean?,
    val birthDate: LocalDate?,
    val verificationEmailInProgress: Boolean = false,
    val verificationEmailSuccess: Boolean = false,
) {
    /**
     * Maps a domain user. The phone is reformatted through DateFormatter.formatPhoneFull, and
     * birthDate takes the time of the user's birth date, or null when it is absent. emailChecked
     * counts as verified only when it equals 1, so 0, null or any other value gives false. A null
     * isEmailCheckSent also reads as not in progress.
     */
    constructor(user: User) : this(
        user.firstName,
        user.lastName,
        user.middleName,
        DateFormatter.formatPhoneFull(user.phone),
        user.email ?: "",
        gender = user.gender,
        birthDateEditAllowed = user.birthDateEditAllowed,
        birthDate = user.birthDate?.time,
        verificationEmailInProgress = user.isEmailCheckSent ?: false,
        verificationEmailSuccess = user.emailChecked == 1
    )

    /**
     * Returns empty text when no birth date is set, so the field renders blank rather than
     * failing.
     */
    fun formatBirthDate() = birthDate?.format(DateFormatter.shortDateFormatter) ?: ""

    companion object {

        // Field states start with the cursor placed after the current text.
        fun firstNameState(state: UserDataViewModel.UiState): MutableState<TextFieldValue> {
            return when (state) {
                is UserDataViewModel.UiState.Content2 -> {
                    val text = state.userData.firstName ?: ""
                    mutableStateOf(TextFieldValue(text = text, selection = TextRange(text.length)))
                }

                is UserDataViewModel.UiState.Draft -> {
                    val text = state.userData.firstName ?: ""
                    mutableStateOf(TextFieldValue(text = text, selection = TextRange(text.length)))
                }

                else -> mutableStateOf(TextFieldValue())
            }
        }

        fun lastNameState(state: UserDataViewModel.UiState): MutableState<TextFieldValue> =
            when (state) {
                is UserDataViewModel.UiState.Content2 -> {
                    val text = state.userData.lastName ?: ""
                    mutableStateOf(TextFieldValue(text = text, selection = TextRange(text.length)))
                }

                is UserDataViewModel.UiState.Draft -> {
                    val text = state.userData.lastName ?: ""
                    mutableStateOf(TextFieldValue(text = text, selection = TextRange(text.length)))
                }

                else -> mutableStateOf(TextFieldValue())
            }

        fun middleNameState(state: UserDataViewModel.UiState): MutableState<TextFieldValue> =
            when (state) {
                is UserDataViewModel.UiState.Content2 -> {
                    val text = state.userData.middleName ?: ""
                    mutableStateOf(TextFieldValue(text = text, selection = TextRange(text.length)))
                }

                is UserDataViewModel.UiState.Draft -> {
                    val text = state.userData.middleName ?: ""
                    mutableStateOf(TextFieldValue(text = text, selection = TextRange(text.length)))
                }

                else -> mutableStateOf(TextFieldValue())
            }

        fun emailState(state: UserDataViewModel.UiState): MutableState<TextFieldValue> =
            when (state) {
                is UserDataViewModel.UiState.Content2 -> {
                    val text = state.userData.email ?: ""
                    mutableStateOf(TextFieldValue(text = text, selection = TextRange(text.length)))
                }

                is UserDataViewModel.UiState.Draft -> {
                    val text = state.userData.email ?: ""
                    mutableStateOf(TextFieldValue(text = text, selection = TextRange(text.length)))
                }

                else -> mutableStateOf(TextFieldValue())
            }
    }
}
