package app.spay

import V7.OrderHeaderBinding
import V7.OrderHeaderEvent
import V7.PartsPaymentViewModel
import V7.VmHost

class EventForwarder(
    private val viewModel: VmHost,
) : (OrderHeaderBinding) -> Unit {
    /**
     * Throws ClassCastException if the host's view model isn't a PartsPaymentViewModel.
     */
    override fun invoke(binding: OrderHeaderBinding) {
        (viewModel.getViewModel() as PartsPaymentViewModel).onEvent(OrderHeaderEvent(binding))
    }
}
