/*
 * Sends a widget action to the view model's basket repository for one order.
 */
package ru.renrevo.app.ui.basket

import app.callback.ErrorCallback
import ru.renrevo.core.model.basket.ActionBasketWidget

suspend fun sendActionFromWidget(
    widget: ActionBasketWidget,
    userOrderId: Int?,
    model: BasketViewModel,
    onError: ErrorCallback
) {
    // A null order id sends nothing and skips onError.
    userOrderId?.also { orderId ->
        model.basketRepository.applyWidgetAction(
            onError,
            id = orderId,
            action = widget
        )
    }
}
