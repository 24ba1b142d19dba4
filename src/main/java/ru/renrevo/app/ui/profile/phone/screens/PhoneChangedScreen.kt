/*
 * Shows the screen that confirms a changed phone number. It displays an image, then a message with
 * the number from the state, then a continue button. The caller owns ConfirmPhoneState. Each
 * button press is passed back to the caller as ChangePhoneEvent.ContinueAction through the
 * callback. The button shows loading while loadingButton is true and is enabled otherwise.
 */
package ru.renrevo.app.ui.profile.phone.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.AppResources
import app.res.DrawableIds
import ru.renrevo.app.ui.profile.phone.ChangePhoneEvent
import ru.renrevo.app.ui.profile.phone.ConfirmPhoneState
import ru.renrevo.app.ui.profile.settings.protect.change.components.formatPhone
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText

/**
 * The composable reads phone and loadingButton from stateConfirmPhone on each recomposition. Apart
 * from the remembered button state, it holds nothing of its own.
 */
@Composable
fun PhoneChangedScreen(
    stateConfirmPhone: ConfirmPhoneState,
    actionConfirmPhone: (ChangePhoneEvent) -> Unit
) {
    // The three children are packed together in the middle of the full-screen background. Their
    // paddings set the gaps between them, not their distance from the screen edges.
    Column(
        modifier = Modifier
            .background(backgroundColor())
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a null contentDescription, accessibility services skip the image, so the message
        // below carries the meaning.
        Image(painter = painterResource(DrawableIds.phoneChangedImage), contentDescription = null, modifier = Modifier.padding(top = 48.dp,bottom = 42.dp))
        // The text is the localised message, one space, then the number as formatPhone renders it.
        // Centre alignment keeps wrapped lines centred.
        Text(modifier = Modifier.padding(all = 22.dp),
            text = stringResource(AppResources.phoneChangedMessage) + " " + formatPhone(stateConfirmPhone.phone),
            textAlign = TextAlign.Center,
            style = getStyleText(TextSize.Custom(12.sp))
        )
        // Each branch's remembered value is created once and never reassigned here. A change in
        // loadingButton swaps to the other branch rather than updating one state. Because
        // width(240.dp) comes before fillMaxWidth, the fixed 240 dp width wins.
        ActionButtonText(
            text = stringResource(AppResources.continueText),
            onClick = { actionConfirmPhone.invoke(ChangePhoneEvent.ContinueAction) },
            // each branch keeps its own remembered state
            state = if (stateConfirmPhone.loadingButton) remember { mutableStateOf(ActionButtonStates.Loading) } else remember { mutableStateOf(ActionButtonStates.Enabled) },
            modifier = Modifier.padding(top = 72.dp)
                .height(45.dp).width(240.dp).fillMaxWidth())
    }
}
