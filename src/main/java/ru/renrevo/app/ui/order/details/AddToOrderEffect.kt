/*
 * Sends a ShowBasketSetup effect with the failure and order through mutableRepeatState; a null
 * order sends nothing.
 */
package ru.renrevo.app.ui.order.details

import order.OrderDetailsEffect
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.order.OrderDetails

internal suspend fun OrderDetailsViewModel.addToOrderEffect(order: OrderDetails?, failure: Failure) {
    order?.let {
        mutableRepeatState.send(OrderDetailsEffect.ShowBasketSetup(failure, it))
    }
}
