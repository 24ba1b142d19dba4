package payments.presentation.bindingresponsebank

import ru.renrevo.core.model.payment.PaymentBindingAdd

/**
 * What the bank-response sheet asks of its view model, and the one-off events the view model sends
 * back to the sheet.
 */
sealed interface BindingResponseBankEvent {
    data object CheckPaymentMethod : BindingResponseBankEvent
    data object ShowError : BindingResponseBankEvent
    data object ShowSbpBottomSheet : BindingResponseBankEvent
    data object RetryVerification : BindingResponseBankEvent
    data object RetryFromPreferences : BindingResponseBankEvent
    data object CloseScreen : BindingResponseBankEvent
    data object Dismiss : BindingResponseBankEvent
    data object OpenBankApp : BindingResponseBankEvent
    data object OpenSberPay : BindingResponseBankEvent
    data object OpenSbpPay : BindingResponseBankEvent
    data object BindingSucceeded : BindingResponseBankEvent
    data class BindingAdded(val bindingAdd: PaymentBindingAdd) : BindingResponseBankEvent
}
