/*
 * Renders the phone-confirmation step as a title, an optional loading indicator and a code-entry
 * area, all driven by a ConfirmPhoneState passed in by the caller. ConfirmPhoneScreen lays out the
 * page and hands the state and callback to EnteringCode. EnteringCode pairs an invisible TextField
 * that holds the real input with a NumberBox that only displays state.code. Every keystroke and
 * resend tap goes out through actionConfirmPhone as a ChangePhoneEvent. The screen keeps no code
 * of its own, so what is shown changes only when the caller passes back a new state.
 */
package ru.renrevo.app.ui.profile.phone.screens

import app.res.MainResourceIds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.renrevo.app.ui.profile.phone.ChangePhoneEvent
import ru.renrevo.app.ui.profile.phone.ConfirmPhoneState
import ru.renrevo.app.ui.profile.settings.protect.change.components.NumberBox
import ru.renrevo.app.ui.profile.settings.protect.change.components.formatPhone
import ru.renrevo.common.ui.basecompose.func.showLoadingIndicator
import ru.renrevo.common.ui.basecompose.func.Timer
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.criticalRedColor
import ru.renrevo.common.ui.core.getStyleText

@Composable
fun ConfirmPhoneScreen(
    stateConfirmPhone: ConfirmPhoneState,
    actionConfirmPhone: (ChangePhoneEvent) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The indicator is added on top of the normal content rather than replacing it, so the
        // title and code entry stay composed while loading is true.
        if (stateConfirmPhone.loading) {
            showLoadingIndicator()
        }

        Text(
            modifier = Modifier
                .padding(top = 25.dp),
            text = stringResource(MainResourceIds.confirm_phone_title),
            style = getStyleText(TextSize.Custom(16.sp))
        )

        EnteringCode(
            stateConfirmPhone = stateConfirmPhone,
            actionConfirmPhone = actionConfirmPhone
        )
    }
}

@Composable
fun EnteringCode(
    stateConfirmPhone: ConfirmPhoneState,
    actionConfirmPhone: (ChangePhoneEvent) -> Unit
) {
    val focusManager = LocalFocusManager.current
    // remember keeps the same FocusRequester across recompositions, so the one attached to the
    // hidden TextField is the one the box click later calls requestFocus on.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(16.dp))
            .padding(
                start = 16.dp,
                top = 24.dp,
                end = 16.dp,
                bottom = 16.dp
            )
    ) {
        // Box overlaps its children, so the 1dp transparent field sits in the same area as the
        // visible code boxes instead of taking its own row.
        Box(
            modifier = Modifier
        ) {
            // Invisible field that receives the keyboard input shown in the code boxes
            TextField(
                modifier = Modifier
                    .height(1.dp)
                    .focusRequester(focusRequester)
                    .alpha(0f),
                value = stateConfirmPhone.code,
                onValueChange = {
                    if (it.length == 4) {
                        // The check is for exactly four characters, so typing "1234" clears focus
                        // and closes the keyboard on the fourth digit. The new value is still
                        // forwarded on the next line, so the caller receives "1234" as well.
                        focusManager.clearFocus()
                    }
                    actionConfirmPhone.invoke(ChangePhoneEvent.CodeChangedAction(it))
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                maxLines = 1
            )

            Column(
                modifier = Modifier
                    .padding(top = 28.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // NumberBox draws whatever is in state.code, and tapping it moves focus back into
                // the hidden field. The keyboard controller can be null, and in that case only
                // focus is requested.
                NumberBox(
                    codeText = stateConfirmPhone.code,
                    onOtpFieldClick = {
                        focusRequester.requestFocus()
                        keyboardController?.show()
                    }
                )

                Column(
                    modifier = Modifier
                        .padding(top = 28.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The error line is composed only when errorMessage is non-null, and it
                    // appears above the note naming the phone the code was sent to.
                    stateConfirmPhone.errorMessage?.let { error ->
                        Text(
                            text = error,
                            color = criticalRedColor(),
                            fontSize = 12.sp
                        )
                    }
                    Text(
                        text = "${stringResource(MainResourceIds.code_sent_to)} ${formatPhone(stateConfirmPhone.phone)}",
                        style = getStyleText(TextSize.Custom(12.sp))
                    )

                    // The timer counts from 60 before offering the resend button, and
                    // state.loadingButton is passed in as its loading flag. Pressing resend emits
                    // ResentCodeAction for the caller to handle.
                    Timer(
                        countTime = 60,
                        descriptionCount = stringResource(MainResourceIds.timer_title),
                        buttonTitle = stringResource(MainResourceIds.timer_exit_title),
                        loading = stateConfirmPhone.loadingButton,
                        onResendClicked = {
                            actionConfirmPhone.invoke(ChangePhoneEvent.ResentCodeAction)
                        },
                    )
                }
            }
        }
    }
}
