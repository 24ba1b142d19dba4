/*
 * Draws one row for a payment option that can be added: an optional image, label and reward badge,
 * then a trailing icon. Each optional part, and the spacer after it, is drawn only when its field
 * in AllowedToAddItemUi is non-null. toState builds that state from PaymentAllowedToAdd, so the
 * image comes from the payment type.
 */
package ru.renrevo.app.ui.payment.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import payment.PaymentTypeDataSource
import drawables.AppDrawables
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.core.model.payment.PaymentAllowedToAdd

/**
 * The modifier from the caller applies only to the outer row, after the full width and 12dp
 * vertical padding are added here.
 */
@Composable
fun AllowedToAddItem(
    modifier: Modifier = Modifier,
    state: AllowedToAddItemUi,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 52x32dp image and its 12dp gap come or go together, so a null imgRes leaves no
        // leading space.
        state.imgRes?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier
                    .width(52.dp)
                    .height(32.dp),
            )
            Spacer(
                Modifier.width(12.dp)
            )
        }
        state.label?.let {
            // weight(1f) lets the label take all remaining width, which pushes the badge and icon
            // to the end. With no label, they sit right after the image.
            Text(
                text = it,
                modifier = Modifier.weight(1f),
                style = textStyle(TextSize.Label(16.sp)),
            )

            Spacer(
                Modifier.width(8.dp)
            )
        }
        state.reward?.let {
            // Padding comes after border in the chain, so the rounded outline encloses 8dp of
            // horizontal and 4dp of vertical space around the text.
            Text(
                text = it,
                modifier = Modifier
                    .border(1.dp, borderColor(), RoundedCornerShape(12.dp))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                style = textStyle(TextSize.Badge(12.sp)),
            )
            Spacer(
                Modifier.width(8.dp)
            )
        }
        // Drawn in every state, with no content description for accessibility.
        Icon(
            painter = painterResource(AppDrawables.trailingIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 8.dp),
            tint = AppColors.iconColor(),
        )
    }
}

/**
 * The icon is always looked up as enabled. The payment type is carried in request as well as
 * being used for the icon.
 */
fun PaymentAllowedToAdd.toState() = AllowedToAddItemUi(
    imgRes = PaymentTypeDataSource.iconRes(isEnable = true, paymentType, isBnpl = null),
    reward = reward,
    label = title,
    request = AllowedToAddItemRequestParam(paymentType = paymentType),
)
