/*
 * Shows a vertically centred welcome page with an image, a title, a description and one action
 * button before the phone number change starts. Tapping the button sends
 * ChangePhoneEvent.ConfirmPhoneAction to the caller's handler. The button shows loading or enabled
 * based only on statesModal.loadingButton, so the caller owns all state and recomposes this screen
 * with a new ConfirmPhoneState when loading begins or ends.
 */
package ru.renrevo.app.ui.profile.phone.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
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
import app.res.DrawableIds
import app.res.StringIds
import ru.renrevo.app.ui.profile.phone.ChangePhoneEvent
import ru.renrevo.app.ui.profile.phone.ConfirmPhoneState
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText

/**
 * Экран приветствия перед сменой номера телефона.
 * Пока [statesModal] в состоянии загрузки, кнопка показывает загрузку.
 */
@Composable
fun ChangeNumberPhoneWelcomeScreen(
    statesModal: ConfirmPhoneState,
    actionConfirmPhone: (ChangePhoneEvent) -> Unit
) {
    // fillMaxHeight with Center arrangement centres the whole group vertically, so the image's top
    // padding adds to the centred block instead of pinning it to the top.
    Column(
        modifier = Modifier
            .background(backgroundColor())
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the image as decorative for accessibility services.
        Image(
            painter = painterResource(id = DrawableIds.changeNumberWelcomeImage),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 48.dp, bottom = 42.dp)
        )
        Text(
            text = stringResource(id = StringIds.changeNumberWelcomeTitle),
            modifier = Modifier,
            style = getStyleText(TextSize.Custom(18.sp)),
        )
        Text(
            text = stringResource(id = StringIds.changeNumberWelcomeDescription),
            textAlign = TextAlign.Center,
            style = getStyleText(TextSize.Custom(14.sp)),
            modifier = Modifier
                .padding(start = 42.dp, top = 16.dp, end = 42.dp)
        )
        // The top padding comes before height and width in the chain, so the 36 dp gap sits
        // outside the 45 by 240 dp button area.
        ActionButtonText(
            text = stringResource(id = StringIds.changeNumberWelcomeButton),
            onClick = {
                actionConfirmPhone(ChangePhoneEvent.ConfirmPhoneAction)
            },
            state = if (statesModal.loadingButton) remember {
                // Each branch has its own remember slot, so each state object is created once and
                // kept. Flipping loadingButton swaps which remembered object is passed, rather
                // than changing the value inside one.
                mutableStateOf(ActionButtonStates.Loading)
            } else remember {
                mutableStateOf(ActionButtonStates.Enabled)
            },
            modifier = Modifier
                .padding(top = 36.dp)
                .height(45.dp)
                .width(240.dp)
                .fillMaxWidth()
        )
    }
}
