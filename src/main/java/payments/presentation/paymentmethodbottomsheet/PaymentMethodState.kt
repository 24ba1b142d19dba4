package payments.presentation.paymentmethodbottomsheet

import ru.renrevo.core.model.payment.PaymentAllowedToAdd
import ru.renrevo.core.model.payment.PaymentBinding

/**
 * The payment method sheet: saved bindings, methods that can be added, the hint under the list,
 * the selected row and the pay button.
 */
data class PaymentMethodState(
    val bindings: List<PaymentBinding> = emptyList(),
    val allowedToAdd: List<PaymentAllowedToAdd> = emptyList(),
    val isDelivery: Boolean = false,
    val isOrder: Boolean = false,
    val label: String = "",
    val selectedIndex: Int? = null,
    val buttonState: PaymentButtonState = PaymentButtonState.DISABLED,
    val isLoading: Boolean = false,
    val isError: Boolean = false
)
