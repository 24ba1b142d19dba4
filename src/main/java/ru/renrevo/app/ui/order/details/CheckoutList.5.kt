package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.Drawables
import resources.StringRes
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.AppTheme

@Composable
fun KglForPaySbp() {
    AppTheme {
    }
}

@Composable
private fun NewPaymentSystemInfoBanner(title: String, description: String, onClick: () -> Unit) {
    val backgroundColor = AppColors.bannerBackground()
    // Padding comes before clip and background so the 16dp side margin stays outside the rounded
    // fill; clickable after clip keeps the ripple inside the rounded shape and the margin
    // untappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(backgroundColor)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.padding(24.dp)
        ) {
            Text(
                text = title,
                style = AppTextStyleProvider.textStyle(AppTextStyles.BodyTextStyle(16.sp))
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = description,
                style = AppTextStyleProvider.textStyle(AppTextStyles.BodyTextStyle2(14.sp))
            )
        }
        // Inside scales the image down to fit but never up; a null description marks it as
        // decorative.
        Image(
            painter = painterResource(id = Drawables.newPaymentSystemBanner),
            contentDescription = null,
            modifier = Modifier,
            contentScale = ContentScale.Inside
        )
    }
}

@Composable
fun PaymentWriteKgls(
    countKgl: Int,
    isSelected: Boolean,
    enabled: Boolean = true,
    notHaveAlco: Boolean,
    eventClick: () -> Unit
) {
    // Отображаем только если корзина НЕ содержит алкоголь
    if (notHaveAlco) {

        // When notHaveAlco is false nothing is emitted, including the bottom spacer, so no gap is
        // left behind.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            Text(
                text = stringResource(StringRes.payWithKglTitle),
                style = AppTextStyleProvider.textStyle(AppTextStyles.BodyTextStyle(20.sp))
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.wrapContentWidth(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = Drawables.kglIcon),
                        contentDescription = null,
                        modifier = Modifier.padding(vertical = 12.dp)
                    )
                    Spacer(Modifier.width(12.dp))
                    // The trailing space separates this label from the count text beside it.
                    Text(
                        text = "Спишем ",
                        style = AppTextStyleProvider.textStyle(AppTextStyles.LabelTextStyle(16.sp))
                    )
                    // The count is shown unformatted, so 150 renders as "150 КгЛ" and zero or
                    // negative values appear as they are.
                    Text(
                        text = "$countKgl КгЛ",
                        style = AppTextStyleProvider.textStyle(AppTextStyles.ValueTextStyle(16.sp))
                    )
                }

                // With enabled false the switch ignores taps and is drawn in its disabled colours.
                Switch(
                    checked = isSelected,
                    onCheckedChange = { eventClick() },
                    enabled = enabled,
                    colors = AppColors.switchColors(),
                )
            }
            // This gap sits inside the block so it disappears along with it.
            Spacer(Modifier.height(24.dp))
        }
    }

}
