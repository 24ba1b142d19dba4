package ru.renrevo.app.ui.order.details

/**
 * Reads fragment.order at each invocation, not when the handler is constructed.
 */
class RefreshOrderDetails(private val fragment: OrderDetailsFragment): () -> Unit{
    override fun invoke() {
        fragment.viewModel.requestOrder(fragment.order)
    }
}
