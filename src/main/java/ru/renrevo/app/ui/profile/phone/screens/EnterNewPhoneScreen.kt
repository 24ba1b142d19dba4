/*
 * Screen for entering a new phone number. PhoneNumberInput keeps its own digits-only text and
 * pushes each accepted value up through a callback into phoneInput here. From that length and the
 * loadingButton flag of the passed state, the screen picks the button state. A click sends
 * PhoneEnteredAction with the current number, but only when it has more than 9 characters.
 */
package ru.renrevo.app.ui.profile.phone.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.R
import ru.renrevo.app.ui.profile.phone.ChangePhoneEvent
import ru.renrevo.app.ui.profile.phone.ConfirmPhoneState
import ru.renrevo.app.ui.profile.settings.protect.change.components.PhoneVisualTransformation
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText

@Composable
fun EnterNewPhoneScreen(
    stateConfirmPhone: ConfirmPhoneState,
    actionConfirmPhone: (event: ChangePhoneEvent) -> Unit,
) {

    //стейт для создания поля ввода номера телефона
    var phoneInput by remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .background(backgroundColor())
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.text_change_phone_caption),
            modifier = Modifier.padding(top = 16.dp),
            style = getStyleText(TextSize.Caption(16.sp)),
            textAlign = TextAlign.Center
        )
        // Fixed 244dp column so the phone field, which fills its width, stays narrower than the
        // screen.
        Column(modifier = Modifier.width(244.dp)) {
            PhoneNumberInput(
                phoneInput = {
                    phoneInput = it
                }
            )
        }
        Text(
            text = stringResource(R.string.text_box_phone_enter_code),
            modifier = Modifier.padding(top = 22.dp),
            style = getStyleText(TextSize.Caption(12.sp)),
            textAlign = TextAlign.Center
        )

        val buttonText = stringResource(R.string.btn_send_code)

//состояние кнопки согласно состоянию загрузки
        val stateButton =
            if (stateConfirmPhone.loadingButton)
                // Each branch has its own remember call site, so each holds one constant state
                // object; recomposition after loadingButton or phoneInput changes just selects
                // another branch.
                remember { mutableStateOf(ActionButtonStates.Loading) }
            else {
                // Example: 9 digits give Disabled, 10 give Enabled; loading overrides both.
                if (phoneInput.length > 9)
                    remember { mutableStateOf(ActionButtonStates.Enabled) }
                else
                    remember { mutableStateOf(ActionButtonStates.Disabled) }
            }

        // Keyed only on actionConfirmPhone, yet phoneInput is read through its delegated state at
        // click time, so the lambda sees the latest number without being recreated.
        val ev: () -> Unit = remember(actionConfirmPhone) {
            {
                // Repeats the length rule of the button state, so a click while the button is
                // Disabled sends nothing.
                if (phoneInput.length > 9)
                    actionConfirmPhone.invoke(ChangePhoneEvent.PhoneEnteredAction(phoneInput))
            }
        }
//кнопка действия
        ActionButtonText(
            text = buttonText,
            onClick = ev,
            state = stateButton,
            modifier = Modifier
                .padding(top = 32.dp)
                .height(45.dp)
                .width(240.dp)
                .fillMaxWidth()
        )
    }
}

/**
 * Holds the shown text itself and reports only values that pass the length check to the caller.
 */
@Composable
fun PhoneNumberInput(phoneInput: (String) -> Unit) {

//номер телефона
    var phoneNumber by remember { mutableStateOf("") }
//фокус
    val focusManager = LocalFocusManager.current
//само поле ввода
    OutlinedTextField(
        value = phoneNumber,
        onValueChange = {
            if (it.length <= 10) {
                // Length is checked on the raw text before filtering, so "123456789a" (10 chars)
                // is taken as 9 digits, while an 11-char paste is dropped and the old value stays.
                val value = it.filter { char -> char.isDigit() }
                phoneNumber = value
                // Caller receives the filtered digits, the same string the field shows before
                // visual formatting.
                phoneInput(phoneNumber)
            }
            if (it.length > 9)
                focusManager.clearFocus()
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        textStyle = getStyleText(TextSize.Input(14.sp)),
//форматирование номера телефона при отображении
        visualTransformation = PhoneVisualTransformation(),
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Phone),
        singleLine = true
    )
}
