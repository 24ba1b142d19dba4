/*
 * Renders the personal-data edit form. The three name fields and the email field write straight
 * into mutable text states that the caller owns. The phone, gender and birth-date rows only report
 * taps through callbacks. A single failure value is turned into one error string per field, and a
 * field is drawn in its error state only while its string is non-blank. Typing in or clearing a
 * field that shows an error calls onClearError, and the caller is expected to reset the failure
 * that drives these strings.
 */
package ru.renrevo.app.ui.profile.personal.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.LocalDate
import app.res.MainResourceIds
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.domain.model.UserDataEditFailure
import ru.renrevo.app.ui.profile.personal.UserDataUio
import ru.renrevo.app.widgets.compose.EditText
import ru.renrevo.app.widgets.compose.EditTextStates
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.styleText
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.user.Gender

@Composable
internal fun ShowUserDataEdit(
    userData: UserDataUio,
    firstName: MutableState<TextFieldValue>,
    lastName: MutableState<TextFieldValue>,
    middleName: MutableState<TextFieldValue>,
    email: MutableState<TextFieldValue>,
    birthDateEditAllowed: Boolean?,
    birthDate: State<LocalDate?>,
    gender: State<Gender?>,
    failure: Failure? = null,
    onClickEditNumberTelephone: () -> Unit,
    onSelectGender: () -> Unit,
    onSelectBirthDay: () -> Unit,
    onClearError: () -> Unit,
) {
    val context = LocalContext.current

    // This is keyed on failure, so the string is rebuilt only when a different failure arrives. A
    // WrongEmail uses its own msg when present and falls back to the generic resource text when
    // msg is null. Any other failure, or none, gives an empty string, which keeps the email field
    // in the Enabled state.
    val emailError by remember(failure) {
        when (failure) {
            is UserDataEditFailure.WrongEmail -> mutableStateOf(
                failure.msg ?: context.getString(MainResourceIds.errorWrongEmail)
            )
            else -> mutableStateOf("")
        }
    }

    // This follows the email pattern, except that a name failure always shows the fixed resource
    // text and never a message carried by the failure.
    val firstNameError by remember(failure) {
        when (failure) {
            is UserDataEditFailure.WrongFirstName -> mutableStateOf(context.getString(MainResourceIds.errorWrongFirstName))
            else -> mutableStateOf("")
        }
    }

    val middleNameError by remember(failure) {
        when (failure) {
            is UserDataEditFailure.WrongMiddleName -> mutableStateOf(context.getString(MainResourceIds.errorWrongMiddleName))
            else -> mutableStateOf("")
        }
    }

    // The WrongSecondName failure feeds the lastName field.
    val lastNameError by remember(failure) {
        when (failure) {
            is UserDataEditFailure.WrongSecondName -> mutableStateOf(context.getString(MainResourceIds.errorWrongSecondName))
            else -> mutableStateOf("")
        }
    }

    ShowUserDataEditText(firstName, onClearError, firstNameError, stringResource(MainResourceIds.hintFirstName))

    ShowUserDataEditText(middleName, onClearError, middleNameError, stringResource(MainResourceIds.hintMiddleName))

    ShowUserDataEditText(lastName, onClearError, lastNameError, stringResource(MainResourceIds.hintLastName))

    Spacer(Modifier.height(16.dp))


    // The phone number can't be typed here. The row shows userData.numberTelephone and hands the
    // tap to onClickEditNumberTelephone.
    UserDataEditTextClickable(
        description = stringResource(MainResourceIds.hintPhone),
        text = userData.numberTelephone,
        onClick = onClickEditNumberTelephone,
    )

    ShowUserDataEditText(email, onClearError, emailError, stringResource(MainResourceIds.hintEmail))

    Spacer(Modifier.height(16.dp))

    // The row shows the chosen gender's value, or an empty string while gender.value is null.
    // Picking a gender happens outside this form through onSelectGender.
    UserDataEditTextClickable(
        description = stringResource(MainResourceIds.hintGender),
        text = gender.value?.value ?: "",
        onClick = onSelectGender,
    )

    Spacer(Modifier.height(16.dp))

    // A null permission counts the same as false, so an unknown permission renders the read-only
    // field with the support notice.
    if (birthDateEditAllowed == true) {
        UserDataEditTextClickable(
            description = stringResource(MainResourceIds.hintBirthDate),
            text = birthDate.value?.format(DateFormatter.shortDateFormatter) ?: "",
            onClick = onSelectBirthDay
        )
    } else {
        Column {
            // No edit callbacks are passed, so the shown date changes only when the birthDate
            // state changes.
            EditText(text = TextFieldValue(
                birthDate.value?.format(DateFormatter.shortDateFormatter) ?: ""
            ), state = EditTextStates.ReadOnly, hint = stringResource(MainResourceIds.hintBirthDate))

            Spacer(Modifier.height(8.dp))

            Text(
                text = "Изменение даты рождения возможно через Центр поддержки ПримерСервис",
                modifier = Modifier
                    .background(
                        color = subBackgroundColor(),
                        shape = RoundedCornerShape(12.dp),
                    )
                    .clip(RoundedCornerShape(12.dp))
                    .padding(vertical = 12.dp, horizontal = 16.dp),
                style = styleText(TextSize.Caption(14.sp)),
            )
        }
    }

    Spacer(Modifier.height(16.dp))
}

/**
 * Draws one editable field. Its Error or Enabled state depends only on whether wrongMessage is
 * blank.
 */
@Composable
private fun ShowUserDataEditText(
    text: MutableState<TextFieldValue>,
    onClearError: () -> Unit,
    wrongMessage: String,
    description: String,
) {
    Spacer(Modifier.height(16.dp))

    EditText(
        text = text.value,
        onClickEditText = { onClearError.clearErrorIfNotBlank(wrongMessage); text.value = it },
        state = if (wrongMessage.isNotBlank()) EditTextStates.Error else EditTextStates.Enabled,
        hint = description,
        errorText = wrongMessage,
        onClearText = { onClearError.clearErrorIfNotBlank(wrongMessage); text.value = TextFieldValue() },
    )
}

@Composable
private fun UserDataEditTextClickable(
    description: String? = null,
    text: String?,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // A null or blank description skips both the label and its 8dp spacer, so the value box
        // sits at the top of the column.
        if (description.isNullOrBlank().not()) {
            Text(
                text = description.orEmpty(),
                style = styleText(TextSize.Caption(14.sp)),
            )

            Spacer(Modifier.height(8.dp))
        }

        Text(
            text = text.orEmpty(),
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = subBackgroundColor(),
                    shape = RoundedCornerShape(12.dp),
                )
                .clip(RoundedCornerShape(12.dp))
                .clickable(onClick = { onClick() })
                .padding(horizontal = 16.dp, vertical = 10.dp),
            style = styleText(TextSize.Body(16.sp)),
        )
    }

}

/** Invokes the callback only while an error message is shown. */
private fun (() -> Unit).clearErrorIfNotBlank(errorMessage: String?) {
    if (errorMessage.isNullOrBlank().not()) {
        this()
    }
}
