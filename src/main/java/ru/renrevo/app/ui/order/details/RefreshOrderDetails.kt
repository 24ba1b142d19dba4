package ru.renrevo.app.ui.order.details

/**
 * Reads fragment.orderId at each invocation, not when the handler is constructed.
 */
class RefreshOrderDetails(private val fragment: OrderDetailsFragment): () -> Unit{
    override fun invoke() {
        fragment.viewModel.loadOrderDetails(fragment.orderId)
    }
}
