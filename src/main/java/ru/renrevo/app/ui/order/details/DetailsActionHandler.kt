/*
 * Callback that passes each OrderDetailsAction unchanged to the fragment's view model through
 * onActionOrderDetails.
 */
package ru.renrevo.app.ui.order.details

import order.OrderDetailsAction

class DetailsActionHandler(private val fragment: OrderDetailsFragment) : (OrderDetailsAction) -> Unit {
    override fun invoke(detailsAction: OrderDetailsAction) {
        fragment.viewModel.onActionOrderDetails(detailsAction)
    }
}
