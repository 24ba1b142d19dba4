package payment

import androidx.annotation.DrawableRes
import ru.renrevo.app.R
import ru.renrevo.core.model.payment.PaymentSystem
import ru.renrevo.core.model.payment.PaymentType

/**
 * The icon of a payment method by its type. The app's art has one image per type, drawn the same
 * in the enabled and the plain state and for every card system.
 */
@DrawableRes
fun getPaymentIconRes(isEnable: Boolean, paymentType: PaymentType?, paymentSystem: PaymentSystem?): Int =
    when (paymentType) {
        PaymentType.SBP_BIND -> R.drawable.sbp_image
        PaymentType.CARD -> R.drawable.card_icon
        PaymentType.SBER_PAY, PaymentType.PAY_LATER, null -> R.drawable.payment_placeholder
    }

/** Icons of the payment types that can be added. */
object PaymentTypeDataSource {
    @DrawableRes
    fun iconRes(isEnable: Boolean, paymentType: PaymentType?, isBnpl: Boolean?): Int =
        getPaymentIconRes(isEnable, paymentType, null)
}
