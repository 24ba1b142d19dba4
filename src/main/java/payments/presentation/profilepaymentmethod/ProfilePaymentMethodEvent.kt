package payments.presentation.profilepaymentmethod

import ru.renrevo.core.model.payment.PaymentType

/**
 * What the saved payment methods screen asks of its view model. BackPressed and
 * NavigateToDeepLink come back out through the view model's events for the screen to perform.
 */
sealed interface ProfilePaymentMethodEvent {
    data class AddNewPaymentType(val paymentType: PaymentType) : ProfilePaymentMethodEvent
    /** Opens the confirmation sheet for deleting one saved method; name is shown in its title. */
    data class DeleteBindingDialog(val bindingId: String, val name: String, val isInUse: Boolean?) : ProfilePaymentMethodEvent
    data class DeleteBinding(val bindingId: String) : ProfilePaymentMethodEvent
    data object EnableEdit : ProfilePaymentMethodEvent
    data object DisableEdit : ProfilePaymentMethodEvent
    data object Reload : ProfilePaymentMethodEvent
    data object ObserveDeepLink : ProfilePaymentMethodEvent
    data object NavigateToDeepLink : ProfilePaymentMethodEvent
    data object BackPressed : ProfilePaymentMethodEvent
}
