package payments.presentation.paymentwebviewbottomsheet

/**
 * DismissEvent closes the card page; NavigateEvent follows the bank's return link to the check of
 * the binding.
 */
sealed interface PaymentWebViewEvent {
    data object DismissEvent : PaymentWebViewEvent
    data object NavigateEvent : PaymentWebViewEvent
}
