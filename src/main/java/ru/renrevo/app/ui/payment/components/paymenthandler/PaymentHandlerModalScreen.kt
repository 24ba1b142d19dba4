/*
 * Draws a payment status panel from a PaymentHandlerState. It shows, top to bottom, a small handle
 * bar, a spinner while loading, an optional icon, a centred title and description, and an optional
 * button. All content is read from state.status. The only way out is onClick, which the button
 * calls.
 */
package ru.renrevo.app.ui.payment.components.paymenthandler

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.TextSize

/**
 * The composable keeps no state of its own, so each change to state triggers a recomposition with
 * the new status. onClick can fire only when status.button is non-null, because the button is
 * built only in that case.
 */
@Composable
fun PaymentHandlerModalScreen(
    state: PaymentHandlerState,
    onClick: () -> Unit,
) {
    val status = state.status
    // Clip comes before background so the fill takes the rounded top corners. Padding comes after
    // background, so the 16 dp inset is also filled with backgroundColor.
    Column(
        modifier = Modifier
            .fillMaxWidth() // Растягиваем на всю ширину
            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .background(backgroundColor())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth() // Растягиваем на всю ширину
                .wrapContentHeight(),
        ) {
            // The 32 by 4 dp bar is centred inside the full-width outer Box, which keeps it
            // horizontally centred at the top.
            Box(
                modifier = Modifier
                    .size(width = 32.dp, height = 4.dp)
                    .align(Alignment.Center)
                    .background(borderColor(), RoundedCornerShape(8.dp))
                    .clip(RoundedCornerShape(8.dp))
            )
        }
        Spacer(modifier = Modifier.height(32.dp))
        // The spinner and the icon are checked separately, so both appear, one above the other,
        // when isLoading is true and icon is set.
        if (status.isLoading) {
            CircularProgressIndicator(color = borderColor())
        }
        status.icon?.let { iconRes ->
            Image(
                painter = painterResource(iconRes),
                contentDescription = null
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Заголовок
        Text(
            text = status.title,
            style = getStyleText(TextSize.TextSizeR(20.sp)),
            textAlign = TextAlign.Companion.Center
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = status.description,
            style = getStyleText(TextSize.TextSizeX(16.sp)),
            textAlign = TextAlign.Companion.Center,
        )
        // Copying the value into a local lets Kotlin smart-cast it to non-null inside the if.
        val buttonText = status.button
        if (buttonText != null) {
            // This spacer sits inside the if, so no 32 dp gap is left when there is no button.
            Spacer(modifier = Modifier.height(32.dp))
            ActionButtonWithStates(
                modifier = Modifier
                    .heightIn(min = 48.dp) // Минимальная высота кнопки
                    .fillMaxWidth(), // Растягиваем на всю ширину
                text = buttonText,
                onClick = onClick,
                state = ActionButtonStates.Enabled,
                mode = ActionButtonModes.Soft(TypeHeightButton.L)
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}
