/*
 * Wraps each order header binding in an OrderHeaderEvent and passes it to the host's view model,
 * which must be a PartsPaymentViewModel.
 */
package app.spay

import spay.sdk.ui.OrderHeaderBinding
import spay.sdk.ui.OrderHeaderEvent
import spay.sdk.ui.PartsPaymentViewModel
import spay.sdk.ui.VmHost

class EventForwarder(
    private val viewModel: VmHost,
) : (OrderHeaderBinding) -> Unit {
    override fun invoke(binding: OrderHeaderBinding) {
        (viewModel.getViewModel() as PartsPaymentViewModel).onEvent(OrderHeaderEvent(binding))
    }
}
