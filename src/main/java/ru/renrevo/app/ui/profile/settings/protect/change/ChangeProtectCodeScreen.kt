/*
 * Draws the change-code step from ChangeCodeStates and reports every input through onAction. It
 * holds no state of its own. verificationState picks the heading, and loading swaps the input for
 * a spinner. errorCodeConformation marks the field and adds the error text and a resend button. A
 * clearFocused flag asks the screen to drop keyboard focus, and the screen then answers with
 * ClearAction.
 */
package ru.renrevo.app.ui.profile.settings.protect.change

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

/**
 * The change-code step: first the new four-digit code, then the code from the SMS sent to the
 * phone. A wrong SMS code shows the error and a resend button.
 */
@Composable
fun ChangeProtectCodeScreen(
    state: ChangeCodeStates,
    onAction: (ProtectCodeAction) -> Unit
) {
    val focusManager = LocalFocusManager.current
    // Keyed on clearFocused, so the effect runs again only when the flag changes. ClearAction lets
    // the holder reset it. If the flag stayed true, a later request would not run the effect
    // again, because the key would not change.
    LaunchedEffect(state.clearFocused) {
        if (state.clearFocused) {
            focusManager.clearFocus()
            onAction(ProtectCodeAction.ClearAction)
        }
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = if (state.verificationState) "Введите код из СМС, отправленного на ${state.phone}" else "Введите новый код защиты",
            style = getStyleText(TextSize.Title(20.sp))
        )
        Spacer(modifier = Modifier.height(24.dp))
        if (state.loading) {
            CircularProgressIndicator()
        } else {
            // Each keystroke goes out as OnValueChangeTextCode, and the field shows only the
            // inputCode that the state returns. NumberPassword gives a digit keyboard and masks
            // the input.
            OutlinedTextField(
                value = state.inputCode,
                onValueChange = { onAction(ProtectCodeAction.OnValueChangeTextCode(it)) },
                isError = state.errorCodeConformation,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
            )
        }
        // Depends only on the error flag, so the error and resend button also show while loading.
        if (state.errorCodeConformation) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = "Неверный код", style = getStyleText(TextSize.Error(14.sp)))
            // Disabled while loadingButton is true, so a resend cannot be sent again before the
            // current one finishes.
            TextButton(onClick = { onAction(ProtectCodeAction.ResendAction) }, enabled = !state.loadingButton) {
                Text(text = "Отправить код ещё раз")
            }
        }
    }
}
