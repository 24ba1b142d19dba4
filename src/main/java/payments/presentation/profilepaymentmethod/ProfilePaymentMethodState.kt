package payments.presentation.profilepaymentmethod

import payments.presentation.common.components.BindingEditMode
import ru.renrevo.core.model.payment.PaymentAllowedToAdd
import ru.renrevo.core.model.payment.PaymentBinding

/** The saved payment methods screen: the methods that can be added, the saved ones, and the edit mode of their rows. */
data class ProfilePaymentMethodState(
    val bindings: List<PaymentBinding> = emptyList(),
    val allowedToAdd: List<PaymentAllowedToAdd> = emptyList(),
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val editMode: BindingEditMode = BindingEditMode.ReadOnly,
)
