/*
 * Callback that passes each OrderScreenEvent unchanged to the fragment's view model through
 * onOrderInfoAction.
 */
package ru.renrevo.app.ui.order.details

import app.order.delivery.OrderScreenEvent

class InfoActionHandler(private val fragment: OrderDetailsFragment) :(OrderScreenEvent)-> Unit{
    override fun invoke(infoActions: OrderScreenEvent) {
      fragment.viewModel.onOrderInfoAction(infoActions)
    }
}
