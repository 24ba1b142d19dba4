/*
 * Renders a centered error layout for a payment method: an image, a title and a description
 * stacked with fixed gaps, then a full-width enabled action button that forwards taps to onCLick.
 * The texts and the image have defaults read from resources during composition, so callers can
 * pass only the click handler.
 */
package payments.presentation.common.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles

import drawables.ButtonDrawables
import res.Strings

@Composable
fun ErrorPaymentMethod(
    title: String = stringResource(Strings.errorPaymentMethodTitle),
    description: String = stringResource(Strings.errorPaymentMethodDescription),
    @DrawableRes drawableRes: Int = ButtonDrawables.errorPaymentMethodImage,
    buttonText: String = stringResource(Strings.errorPaymentMethodButton),
    onCLick: () -> Unit
) {
    // The 16.dp padding is applied after fillMaxWidth, so every child, including the button, is
    // inset by 16.dp from each edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it and rely on the title text.
        Image(
            painter = painterResource(drawableRes),
            contentDescription = null
        )
        Spacer(Modifier.size(16.dp))
        Text(
            text = title,
            style = AppTextStyleProvider.textStyle(AppTextStyles.BodyTextStyle(fontSize = 20.sp)),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.size(8.dp))
        Text(
            text = description,
            style = AppTextStyleProvider.textStyle(AppTextStyles.BodyTextStyle2(fontSize = 16.sp)),
            textAlign = TextAlign.Center
        )
        // When the parent bounds the height, this weighted Spacer takes whatever height the other
        // children leave, which pushes the button toward the bottom.
        Spacer(modifier = Modifier.weight(1f))
        // The state is fixed at Enabled, so this button never shows another state here. heightIn
        // keeps a 48.dp minimum touch height but lets longer text make it taller.
        ActionButtonWithStates(
            modifier = Modifier
                .heightIn(min = 48.dp)
                .fillMaxWidth(),
            text = buttonText,
            onClick = { onCLick() },
            state = ActionButtonStates.Enabled
        )
        // Keeps the button 16.dp above the bottom edge.
        Spacer(modifier = Modifier.size(16.dp))
    }
}
