package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.Drawables
import resources.StringRes
import ru.renrevo.common.extensions.clickableNoRippleAndBounceEffect
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.core.model.payment.PaymentBinding

@Composable
fun ChooseAPayment(
    payment: PaymentBinding?,
    showInfoPay: Boolean,
    isAlco: Boolean?=null,
    showBannerPayAlco: Boolean?=null,
    canEditPaymentMethod:Boolean?=null,
    chooseAPaymentClick: ((PaymentBinding)->Unit)?=null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(StringRes.choosePayment),
            style = AppTextStyleProvider.resolve(AppTextStyles.BodyTextStyle(fontSize = 20.sp)),
        )
        Spacer(modifier = Modifier.height(4.dp))
        /*showBanner*/
        if(isAlco==true && showBannerPayAlco==true){
            // The banner needs both flags to be true; null in either hides it.
            IconAndTextBackgroundCompose(Drawables.alcohol, "Оплата заказов с алкоголем при получении")
        }
        // Tapping is only allowed when the method may be changed and the order has no alcohol
        val enableTap = (canEditPaymentMethod==true && isAlco==false)
        // Because isAlco must be exactly false, a null isAlco leaves the row untappable even when
        // editing is allowed.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickableNoRippleAndBounceEffect(enableTap) {
                    // With no payment bound the tap does nothing, and a null callback also makes
                    // it a no-op.
                    payment?.let { binding->
                        chooseAPaymentClick?.invoke(binding)
                    }

                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null isAlco is passed as false here, so the item is drawn as a non-alcohol order
            // while the row stays disabled.
            payment?.let { binding ->
                paymentItem(
                    binding = binding,
                    showInfoPay = showInfoPay,
                    isAlco = isAlco ?: false
                )
            } ?: run {
                paymentPlaceholder()
            }
        }

        // The note appears only when canEditPaymentMethod is explicitly false; null, the default,
        // hides it, just as null disables tapping above.
        if(canEditPaymentMethod==false){
            val bottomColor = AppColors.surface
            Column(modifier = Modifier
                .background(color = bottomColor, shape = RoundedCornerShape(12.dp))
                .padding(start = 16.dp, end = 16.dp, top = 12.dp)
            ) {
                Text(text = "Единая оплата заказа и дозаказа",modifier = Modifier.padding(bottom = 4.dp), style = AppTextStyleProvider.resolve(AppTextStyles.BodyTextStyle(fontSize = 16.sp)))
                Text(text = "Выбранный способ будет применен для всего заказа, как только он будет собран", modifier = Modifier.padding(bottom = 12.dp), style = AppTextStyleProvider.resolve(AppTextStyles.SubtitleTextStyle(fontSize = 14.sp)))
            }
        }
    }
}
