package payments.presentation.paymentmethodbottomsheet

import ru.renrevo.core.model.payment.PaymentType

/**
 * Taps of the payment method sheet, and the events its view model sends back (ReturnToPaymentList,
 * CloseClick).
 */
sealed interface PaymentEvent {
    data class PayWithNewMethod(val paymentType: PaymentType?, val detailId: String?) : PaymentEvent
    data class PayWithBinding(val bindingId: String, val orderId: String?) : PaymentEvent
    data class SelectBinding(val index: Int) : PaymentEvent
    data object ReturnToPaymentList : PaymentEvent
    data object CloseClick : PaymentEvent
}
