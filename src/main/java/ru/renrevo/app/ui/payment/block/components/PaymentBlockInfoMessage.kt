/*
 * Draws a rounded row with a help icon and a text. Its background and icon tint switch on
 * state.isActive, while the text style stays the same in both states.
 */
package ru.renrevo.app.ui.payment.block.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.renrevo.app.R
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.TextType
import ru.renrevo.common.ui.core.primaryBackgroundColor
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subText3Color
import ru.renrevo.common.ui.core.textStyle

@Composable
fun PaymentBlockInfoMessage(
    modifier: Modifier = Modifier,
    state: PaymentBlockInfoMessageUi,
) {

    // Active uses the primary background color and inactive the sub background color. The
    // background is drawn before the padding, so the 12dp vertical and 16dp horizontal inset lies
    // inside the colored shape with 12dp rounded corners.
    Row(
        modifier = modifier
            .background(
                color = if (state.isActive) primaryBackgroundColor() else subBackgroundColor(),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(
                vertical = 12.dp,
                horizontal = 16.dp
            ),

        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {


        // Active tints the icon mediumGray and inactive uses subText3Color(). The icon has no
        // content description, so it is treated as decorative.
        Icon(
            painter = painterResource(R.drawable.icon_circle_help),
            contentDescription = null,
            tint = if (state.isActive) mediumGray else subText3Color(),
        )
        // The text takes the width left after the icon and the 12dp gap, so a long message wraps
        // there. Its 14sp regular style does not change with isActive.
        Text(
            text = state.text,
            style = textStyle(TextType.Regular(14.sp))
        )

    }
}
