/*
 * Shows a full-screen payment error state: a centered image, title and description sit above a
 * full-width green action button that calls onCLick. Every text and the image default to shared
 * resources, so callers can pass only onCLick. A weighted Box takes the spare height, which pins
 * the button to the bottom of the screen.
 */
package ru.renrevo.app.ui.payment.components

import drawables.AppDrawables
import commonres.CommonStringRes

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.appTextStyle

@Composable
fun ErrorPaymentMethod(
    modifier: Modifier = Modifier,
    title: String = stringResource(CommonStringRes.errorPaymentTitle),
    description: String = stringResource(CommonStringRes.errorPaymentDescription),
    @DrawableRes drawableRes: Int = AppDrawables.errorPayment,
    buttonText: String = stringResource(CommonStringRes.errorPaymentButton),
    onCLick: () -> Unit,
) {
    // The padding applies on all four sides, so the content and the button sit 16dp inside the
    // screen edges.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {

        // weight(1f) gives this Box all the height left after the button and the bottom spacer are
        // measured. Centering inside it keeps the message in the middle of that space.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null contentDescription marks the image as decorative, so accessibility
                // services skip it and rely on the title and description.
                Image(
                    painter = painterResource(drawableRes),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = title,
                    textAlign = TextAlign.Center,
                    style = appTextStyle(AppTextStyles.Title(20.sp))
                )
                Spacer(
                    modifier = Modifier
                        .height(8.dp)
                )
                Text(
                    text = description,
                    textAlign = TextAlign.Center,
                    style = appTextStyle(AppTextStyles.Body(16.sp))
                )
            }
        }
        // heightIn(min = 48.dp) keeps the button at least 48dp tall but lets it grow with larger
        // text. The state is always Enabled here, so the button never shows a disabled or loading
        // look.
        ActionButtonWithStates(
            modifier = Modifier
                .heightIn(min = 48.dp)
                .fillMaxWidth(),
            text = buttonText,
            mode = ActionButtonModes.Green(TypeHeightButton.NULL),
            state = ActionButtonStates.Enabled,
            onClick = { onCLick() }
        )
        // This spacer adds to the column's own 16dp bottom padding, leaving 32dp below the button.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
