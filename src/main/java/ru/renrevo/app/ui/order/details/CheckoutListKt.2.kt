package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import di.DeliveryOption
import formatting.FormattingService
import resources.Drawables
import resources.StringRes
import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.toMaterialTextStyle

/**
 * Read-only recipient card. The info icon is its only click target, and it calls onClickInfo.
 */
@Composable
fun RecipientFriendDontEdit(
    onClickInfo: () -> Unit,
    recipientName: String,
    recipientPhone: String
) {
    // Padding is applied before the border, so the border sits 16dp in from the sides and top with
    // no bottom inset. The second padding, after the border, insets the content inside it.
    // Swapping their order would move the border onto the content edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp, 16.dp, 16.dp, 0.dp)
            .border(1.dp, AppColors.backgroundPrimary, RoundedCornerShape(12.dp))
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(StringRes.recipient_friend_title),
                style = AppTextStyles.BodyTextStyle(16.sp).toMaterialTextStyle()
            )
            Image(
                painter = painterResource(Drawables.ic_info),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .noRippleClickable {
                        onClickInfo()
                    }
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = AppColors.backgroundPrimary
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(StringRes.recipient_phone_label),
            style = AppTextStyles.CaptionTextStyle(14.sp).toMaterialTextStyle()
        )
        Spacer(modifier = Modifier.size(8.dp))
        // The phone is passed through formatPhone, while the name below is shown as given.
        Text(
            text = FormattingService.formatPhone(recipientPhone),
            style = AppTextStyles.SubtitleTextStyle(14.sp).toMaterialTextStyle()
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(StringRes.recipient_name_label),
            style = AppTextStyles.CaptionTextStyle(14.sp).toMaterialTextStyle()
        )
        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = recipientName,
            style = AppTextStyles.SubtitleTextStyle(14.sp).toMaterialTextStyle()
        )
    }
}

/**
 * A null or empty list draws nothing.
 */
@Composable
fun TotalPayable(payInfo: List<DeliveryOption>?){
    // Only the first entry is passed true as the second argument, and the third argument is always
    // false.
    payInfo?.forEachIndexed { index, it ->
        totalPayableItem(it, index == 0, false)
    }
}
