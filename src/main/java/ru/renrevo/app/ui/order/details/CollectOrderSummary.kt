/*
 * Feeds each emitted order details state into an OrderSummaryCollector for this fragment.
 */
package ru.renrevo.app.ui.order.details

internal suspend fun collectOrderSummary(fragment: OrderDetailsFragment) {
    fragment.viewModel.orderDetailsState.collect(OrderSummaryCollector(fragment))  // коллектор OrderSummaryCollector
}
