package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.core.model.payment.PaymentBinding
import payment.PayBarrier
import resources.Drawables

/**
 * Placeholder row shown when no payment binding is chosen.
 */
@Composable
private fun ChooseAPaymentEmpty() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .size(width = 52.dp, height = 32.dp),
                painter = painterResource(Drawables.paymentPlaceholder),
                contentDescription = null,
                alignment = Alignment.Center,
                contentScale = ContentScale.Inside
            )
            Spacer(
                modifier = Modifier
                    .width(12.dp)
            )
            Text(
                text = "Выбрать способ оплаты",
                style = AppTextStyleProvider.resolve(AppTextStyles.BodyTextStyle1(16.sp))
            )
        }

        Image(
            modifier = Modifier
                .size(18.dp),
            painter = painterResource(Drawables.arrowForward),
            contentDescription = null,
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
private fun ChooseAPaymentHave(
    payment: PaymentBinding,
    showInfoPay: Boolean,
    isAlco: Boolean
) {
    // SpaceBetween pushes the trailing group to the right edge.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The first argument is fixed; the icon varies only with payment system and card type.
            // The 52x32dp size plus 12dp vertical padding gives a 56dp row, the same as the empty
            // state.
            Image(
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .size(width = 52.dp, height = 32.dp),
                painter = painterResource(
                    PayBarrier.iconRes(
                        false,
                        payment.paymentSystem(),
                        payment.cardType()
                    )
                ),
                contentDescription = null,
                alignment = Alignment.Center,
                contentScale = ContentScale.Inside
            )
            Spacer(
                modifier = Modifier
                    .width(12.dp)
            )

            // A null title falls back to empty text, so the row still renders with only the icon.
            val txtPaySys = payment.title() ?: ""
            Text(text = txtPaySys, style = AppTextStyleProvider.resolve(AppTextStyles.BodyTextStyle1(16.sp)))
        }

        // With showInfoPay false the whole trailing group, arrow included, is dropped, leaving
        // only icon and title.
        if (showInfoPay) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                val trusteeText = payment.badge()
                // The bordered badge is left out entirely when the text is null, empty or only
                // whitespace, not drawn as an empty outline.
                if (!trusteeText.isNullOrBlank()) {
                    Box(
                        modifier = Modifier
                            .wrapContentSize()
                            .border(
                                width = 1.dp,
                                color = AppColors.borderColor(),
                                shape = RoundedCornerShape(12.dp)
                            )
                    ) {
                        Text(
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 5.dp),
                            text = trusteeText,
                            style = AppTextStyleProvider.resolve(AppTextStyles.BodyTextStyle2(12.sp))
                        )
                    }
                }
                // This gap is drawn even when there is no badge and no arrow, so an 8dp trailing
                // space always remains while showInfoPay is true.
                Spacer(modifier = Modifier.width(8.dp))
                // When isAlco is true the trailing arrow is hidden, while the badge is still
                // shown.
                if (!isAlco) {
                    Image(
                        modifier = Modifier
                            .size(18.dp),
                        painter = painterResource(Drawables.arrowForward),
                        contentDescription = null,
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}
